/*
 * Lists quality labels in a RecyclerView, each row showing its label and a file size fetched in
 * the background. The row's link comes from videoMap (the entry's url) when that map is non-empty,
 * otherwise from linkMap; with neither map, no fetch runs. A row click passes the row's label to
 * the ItemClickCallback. sizeText is shared by all rows: each finished fetch overwrites it, and
 * each bind shows its current value until the row's own fetch completes.
 */
package app.ui.dialog;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.video.downloader.core.util.DownloadUtils;

import com.lorveto.freevideodownloader.latestvideodownloader.R;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_servce.video_downloader_VideoEntityJson;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class QualityListAdapter extends RecyclerView.Adapter {
    /**
     * Holds the last size formatted for any row, and starts empty.
     */
    public String sizeText = "";
    public Context context;
    public ItemClickCallback callback;
    public ArrayList<String> titles;
    /**
     * These defaults are empty maps, so onBindViewHolder can call isEmpty on whichever map a
     * constructor leaves unset.
     */
    public HashMap<String, video_downloader_VideoEntityJson> videoMap = new HashMap<>();
    public LinkedHashMap<String, String> linkMap = new LinkedHashMap<>();

    public class QualityViewHolder extends RecyclerView.ViewHolder {


        public QualityViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tvQualityTitleItemList);
            sizeView = (TextView) itemView.findViewById(R.id.mTvSize);
            ImageView mImgDownload = (ImageView) itemView.findViewById(R.id.imgIcDownloadItemList);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QualityViewHolder holder = QualityViewHolder.this;
                    // The label is looked up by the holder's adapter position at click time, not
                    // by the position it was bound at.
                    holder.getOuter().callback.onItemClick(holder.getOuter().titles.get(holder.getAdapterPosition()));
                }
            });
        }

        final QualityListAdapter getOuter() {
            return QualityListAdapter.this;
        }

        public TextView titleView;
        public TextView sizeView;
    }



    public interface ItemClickCallback {
        void onItemClick(String itemView);
    }

    public final void loadFileSize(final String fileLink, final QualityViewHolder holder) {
        // The tag records the link this holder asked for last, so onPostExecute can tell whether
        // the result still belongs to it.
        holder.sizeView.setTag(fileLink);
        new AsyncTask <Void, Void, Long >() {
            @Override
            public Long doInBackground(Void... voids) {
                try {
                    // getContentLength returns an int and gives -1 when the length is unknown or
                    // larger than Integer.MAX_VALUE; any exception returns 0 instead.
                    return Long.valueOf((long) new URL(fileLink).openConnection().getContentLength());
                } catch (Exception e) {
                    e.printStackTrace();
                    return Long.valueOf(0L);
                }
            }

            @Override
            public void onPostExecute(Long fs) {
                super.onPostExecute(fs);
                // Formatting uses the adapter's context, and the result is stored in the shared
                // sizeText before the tag check.
                sizeText = DownloadUtils.formatFileSize(fs.longValue(), context);
                // A holder rebound to another row since then keeps that row's size.
                if (fileLink.equals(holder.sizeView.getTag())) holder.sizeView.setText(sizeText);
            }
        }.execute();
    }

    @Override
    public int getItemCount() {
        ArrayList<String> arrayList = this.titles;
        // With titles null the list is empty, so onBindViewHolder is never called.
        if (arrayList == null) {
            return 0;
        }
        return arrayList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QualityViewHolder viewHolder = (QualityViewHolder) holder;
        String title = this.titles.get(position);
        viewHolder.titleView.setText(this.titles.get(position));
        if (!this.videoMap.isEmpty()) {
            // When both maps are filled, videoMap wins.
            loadFileSize(this.videoMap.get(title).url, viewHolder);
        } else if (!this.linkMap.isEmpty()) {
            loadFileSize(this.linkMap.get(title), viewHolder);
        }
        // This runs before the fetch finishes, so the row first shows the last size from any row
        // (empty at the start) until its own result arrives.
        viewHolder.sizeView.setText(this.sizeText);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new QualityViewHolder(LayoutInflater.from(this.context).inflate(R.layout.video_downloader_item_qity_list, parent, false));
    }

    /**
     * Link-map form: each row's size comes from linkMap.get(label).
     */
    public QualityListAdapter(Context context, ArrayList<String> titles, ItemClickCallback callback, LinkedHashMap<String, String> linkMap) {
        this.context = context;
        this.titles = titles;
        this.callback = callback;
        this.linkMap = linkMap;
    }

    /**
     * Video-map form: the map comes before the callback, unlike the link-map form.
     */
    public QualityListAdapter(Context context, ArrayList<String> titles, HashMap<String, video_downloader_VideoEntityJson> videoMap, ItemClickCallback callback) {
        this.context = context;
        this.titles = titles;
        this.callback = callback;
        this.videoMap = videoMap;
    }

    /**
     * With no map, rows show only labels and sizeText, and no size is fetched.
     */
    public QualityListAdapter(Context context, ArrayList<String> titles, ItemClickCallback callback) {
        this.context = context;
        this.titles = titles;
        this.callback = callback;
    }
}
