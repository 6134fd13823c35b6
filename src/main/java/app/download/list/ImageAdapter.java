package app.download.list;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

/**
 * The rows of the Images tab. A tap opens the image viewer at the row; the menu shares, deletes,
 * renames or describes the image.
 */
public class ImageAdapter extends FileListAdapter<ImageAdapter.ItemHolder> {

    public ImageAdapter(Activity activity, File[] images) {
        super(activity, images);
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemHolder holder = new ItemHolder(this, inflateRow(parent));
        // Images have nothing to play, so the play button is hidden.
        holder.play.setVisibility(View.GONE);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        File file = files.get(position);
        show(holder, file);
        // The entry holds the name, path, formatted size, date and file URI string.
        holder.info = new DownloadEntry(file.getName(), file.getPath(), size(file), date(file), file.toURI().toString());
        holder.itemView.setOnClickListener(new ImageOpenClickListener(holder, position));
        // The last argument is "", where the Videos tab passes the play length.
        holder.more.setOnClickListener(new ImageMenuOpenListener(holder, position, holder.info.path, holder.info.name, holder.info.size, holder.info.date, ""));
    }

    public static class ItemHolder extends FileListAdapter.FileHolder {
        public DownloadEntry info;

        public ItemHolder(ImageAdapter adapter, View view) {
            super(adapter, view, "image/*");
        }
    }
}
