/*
 * Base adapter for the downloaded-file tabs. It keeps a mutable copy of the listed files, binds
 * each row's shared views and gives rows share, delete and rename actions on the file itself.
 * Subclasses create their holders and bind their own listeners, calling show for the shared part.
 * The holder's actions change the file on disk first and change the adapter's list only when that
 * succeeds, so the list keeps matching storage. attach connects the adapter to a page and sets the
 * empty view once.
 */
package app.download.list;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.video.downloader.core.util.DownloadUtils;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lorveto.freevideodownloader.latestvideodownloader.R;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_MainActivity;

import org.apache.commons.io.FilenameUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The rows of a list of downloaded files (the Videos or the Images tab): thumbnail, name, size and
 * date, and what a row can do to its file: share, delete and rename.
 */
public abstract class FileListAdapter<H extends FileListAdapter.FileHolder> extends RecyclerView.Adapter<H> {

    public final Activity activity;
    public final List<File> files;
    public UnifiedNativeAd nativeAd;

    public FileListAdapter(Activity activity, File[] files) {
        this.activity = activity;
        // Copied into an ArrayList because Arrays.asList returns a fixed-size list, which the
        // remove in deleteItem could not shrink.
        this.files = new ArrayList<>(Arrays.asList(files));
    }

    /** Lists the files in the page's RecyclerView; the page's empty view shows when there are none. */
    public void attach(View page) {
        // The empty view is decided only here, so deleting the last file later does not show it.
        page.findViewById(R.id.empty).setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView list = page.findViewById(R.id.recyclerview);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(this);
    }

    public View inflateRow(ViewGroup parent) {
        return LayoutInflater.from(activity).inflate(R.layout.video_downloader_item_file, parent, false);
    }

    /** Shows the file's thumbnail, name, size and date in the row. */
    public void show(FileHolder holder, File file) {
        // Glide loads the thumbnail asynchronously from the file URI into the row's image view.
        Glide.with(activity).load(Uri.fromFile(file)).into(holder.thumbnail);
        holder.title.setText(file.getName());
        holder.size.setText(size(file));
        holder.date.setText(date(file));
    }

    public String size(File file) {
        return DownloadUtils.formatFileSize(file.length(), activity);
    }

    public String date(File file) {
        // A new formatter on each call, in the default locale: day, month name, year and 24-hour
        // time from the file's last-modified time.
        return new SimpleDateFormat("dd MMM yyyy, HH:mm", Locale.getDefault()).format(new Date(file.lastModified()));
    }

    /** A video's play time as mm:ss, or "" when it can't be read. */
    public String length(File file) {
        // A new retriever per call reads the duration from the file's metadata.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            // The duration is in milliseconds. If it is missing, parsing the null value throws,
            // and the catch returns "".
            long millis = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
            retriever.release();
            // Minutes are not wrapped into hours and seconds are the remainder: 125000 ms gives
            // "02:05", and 3725000 ms gives "62:05". Locale.US keeps the digits ASCII.
            return String.format(Locale.US, "%02d:%02d", millis / 60000, millis / 1000 % 60);
        } catch (Exception e) {
            return "";
        }
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public void bindAd(UnifiedNativeAd ad, UnifiedNativeAdView adView) {
        video_downloader_MainActivity.instance.populateNativeAdView(ad, adView);
    }

    public static class FileHolder extends RecyclerView.ViewHolder {
        /**
         * Static, so one details dialog is shared by all holders.
         */
        public static BottomSheetDialog detailsDialog;
        public final FileListAdapter<?> adapter;
        public final Activity context;
        public final String mimeType;
        public final ImageView thumbnail;
        public final TextView title;
        public final TextView size;
        public final TextView date;
        public final ImageView play;
        public final ImageView more;

        public FileHolder(FileListAdapter<?> adapter, View view, String mimeType) {
            super(view);
            this.adapter = adapter;
            this.context = adapter.activity;
            this.mimeType = mimeType;
            thumbnail = view.findViewById(R.id.thumbnailImg);
            title = view.findViewById(R.id.title);
            size = view.findViewById(R.id.tv_size);
            date = view.findViewById(R.id.tv_date);
            play = view.findViewById(R.id.play);
            more = view.findViewById(R.id.more);
        }

        public void shareItem(String path) {
            // The authority is the package name plus ".files". FileProvider throws unless a
            // provider with that authority covers the path.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".files", new File(path));
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(mimeType);
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the app that receives the share read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(Intent.createChooser(intent, "Share"));
        }

        public void deleteItem(int position, String path) {
            // The row is removed only when the file was deleted. The position comes from bind
            // time.
            if (new File(path).delete()) {
                adapter.files.remove(position);
                // The whole list is notified because every later position shifts by one.
                adapter.notifyDataSetChanged();
            }
        }

        /** Asks for a new name; the file keeps its extension. An empty name is refused. */
        public void renameItem(final String path, final int position) {
            final File file = new File(path);
            final Dialog dialog = new Dialog(context);
            dialog.setContentView(R.layout.video_downloader_renafe_dialog);
            final EditText editText = dialog.findViewById(R.id.edit_name);
            // The name is prefilled without its extension, and the extension is added back when
            // the rename is saved.
            editText.setText(FilenameUtils.removeExtension(file.getName()));
            dialog.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = editText.getText().toString().trim();
                    // A name that is blank after trimming gets an error on the field and keeps the
                    // dialog open.
                    if (name.isEmpty()) {
                        editText.setError("The name is not empty");
                        return;
                    }
                    // The file stays in its folder and keeps its extension: "clip.mp4" renamed to
                    // "holiday" becomes "holiday.mp4".
                    File renamed = new File(file.getParent(), name + "." + FilenameUtils.getExtension(file.getName()));
                    // renameTo reports failure by returning false; the list then stays as it was,
                    // but the dialog still closes.
                    if (file.renameTo(renamed)) {
                        adapter.files.set(position, renamed);
                        adapter.notifyItemChanged(position);
                    }
                    dialog.dismiss();
                }
            });
            dialog.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }
}
