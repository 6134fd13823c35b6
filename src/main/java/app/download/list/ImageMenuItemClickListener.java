/*
 * Handles the options popup of an image row in ImageAdapter. Play opens the slide viewer at the
 * row's position; share, delete and rename go to the row holder; property fills a bottom-sheet
 * details dialog. Every value it shows or acts on was captured when the popup opened, so a row
 * that changed since then still uses the old path and position.
 */
package app.download.list;

import android.content.Intent;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorveto.freevideodownloader.latestvideodownloader.R;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_slide_Image_Open;

public class ImageMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final ImageAdapter.ItemHolder owner;
    public final int position;
    public final DownloadEntry info;
    public final String path;
    public final String title;
    public final String size;
    public final String date;
    public final String length;

    public ImageMenuItemClickListener(ImageAdapter.ItemHolder itemHolder, int position, String path, DownloadEntry info, String title, String size, String date, String length) {
        this.owner = itemHolder;
        this.position = position;
        this.path = path;
        this.info = info;
        this.title = title;
        this.size = size;
        this.date = date;
        this.length =length;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.play:
                Intent intent = new Intent(owner.context, video_downloader_slide_Image_Open.class);
                // Only the adapter position is passed, not the path.
                intent.putExtra("pos", position);
                owner.context.startActivity(intent);
                break;
            case R.id.share:
                owner.shareItem(path);
                break;
            case R.id.delete:
                owner.deleteItem(position, path);
                break;
            case R.id.rename:
                owner.renameItem(path, position);
                break;
            case R.id.property:
                View view = owner.context.getLayoutInflater().inflate(R.layout.video_downloader_dialog_details, null);
                // The dialog lives in a static field of ItemHolder, so all rows share one
                // reference and each property tap replaces it.
                ImageAdapter.ItemHolder.detailsDialog = new BottomSheetDialog(owner.context);
                ImageAdapter.ItemHolder.detailsDialog.setContentView(view);
                TextView title1 = (TextView) view.findViewById(R.id.tv_title);
                TextView name = (TextView) view.findViewById(R.id.tv_name);
                TextView location = (TextView) view.findViewById(R.id.tv_location);
                TextView size = (TextView) view.findViewById(R.id.tv_size);
                TextView date = (TextView) view.findViewById(R.id.tv_date);
                TextView length = (TextView) view.findViewById(R.id.tv_length);
                LinearLayout length1 = (LinearLayout) view.findViewById(R.id.length);
                // The length row is hidden for images, though its text is still set below.
                length1.setVisibility(View.GONE);
                // The fields share names with the local TextViews, so this.size, this.date and
                // this.length pick the captured strings while the bare names are the views.
                size.setText(this.size);
                title1.setText(title);
                name.setText(title);
                location.setText(path);
                date.setText(this.date);
                length.setText(this.length);
                ImageAdapter.ItemHolder.detailsDialog.show();
                break;
            default:
                break;
        }
        // Returns true for every item, unknown ones included, so the popup treats each click as
        // handled.
        return true;
    }
}
