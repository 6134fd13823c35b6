/*
 * Adapter for the Videos tab. On bind, each row gets its shared views, a DownloadRecord for the
 * file, and row, thumbnail, play and menu listeners holding the bind-time position. selectItem
 * rebuilds a DownloadRecord for every listed file and publishes the list in
 * DownloadStore.Holder.records for the player.
 */
package app.download.list;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.ads.download.DownloadStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the Videos tab. The play button opens the player on the list; the menu shares,
 * deletes, renames or describes the video.
 */
public class InshortAdapter extends FileListAdapter<InshortAdapter.ItemHolder> {

    public InshortAdapter(Activity activity, File[] videos) {
        super(activity, videos);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(this, inflateRow(parent));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        File file = files.get(position);
        show(holder, file);
        // The same fields that selectItem builds for every file through record.
        holder.info = record(file);
        holder.itemView.setOnClickListener(new ItemClickListener(holder, position));
        holder.thumbnail.setOnClickListener(new ActionClickListener(holder, position));
        holder.play.setOnClickListener(new PlayClickListener(holder, position));
        // length reads the video's metadata during bind, on the main thread, for each row as it is
        // bound.
        holder.more.setOnClickListener(new MenuOpenListener(holder, position, holder.info.path, holder.info.name, holder.info.size, holder.info.date, length(file)));
    }

    public DownloadRecord record(File file) {
        // Name, path, formatted size, date and file URI string, in that order.
        return new DownloadRecord(file.getName(), file.getPath(), size(file), date(file), file.toURI().toString());
    }

    public static class ItemHolder extends FileListAdapter.FileHolder {
        public DownloadRecord info;

        public ItemHolder(InshortAdapter adapter, View view) {
            super(adapter, view, "video/*");
        }

        /** Hands the listed videos to the player, which starts at position. */
        public void selectItem(int position) {
            // Rebuilt from the current file list, so renames and deletions are included. The
            // position is not stored here.
            List<DownloadRecord> records = new ArrayList<>();
            for (File file : adapter.files) {
                records.add(((InshortAdapter) adapter).record(file));
            }
            // Replaces any list published earlier.
            DownloadStore.Holder.records = records;
        }
    }
}
