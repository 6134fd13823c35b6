/*
 * Handles the options popup of a video row in InshortAdapter. Play reuses PlayClickListener;
 * share, delete and rename go to the row holder; property fills a bottom-sheet dialog with the
 * details captured when the popup opened. Unlike the image version, the length row stays visible.
 */
package app.download.list;

import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.lorveto.freevideodownloader.latestvideodownloader.R;

public class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final InshortAdapter.ItemHolder owner;
    public final int position;
    public final DownloadRecord info;
    public final String path;
    public final String title;
    public final String size;
    public final String date;
    public final String length;

    public MenuItemClickListener(InshortAdapter.ItemHolder itemHolder, int position, String path, DownloadRecord info, String title, String size, String date, String length) {
        this.owner = itemHolder;
        this.position = position;
        this.path = path;
        this.info = info;
        this.title = title;
        this.size = size;
        this.date = date;
        this.length = length;

    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            // PlayClickListener.onClick never reads its View argument, so null is passed.
            case R.id.play:
                // Play does what the row's play button does: selects the item and opens the player.
                new PlayClickListener(owner, position).onClick(null);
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
                InshortAdapter.ItemHolder.detailsDialog = new BottomSheetDialog(owner.context);
                InshortAdapter.ItemHolder.detailsDialog.setContentView(view);
                TextView title1 = (TextView) view.findViewById(R.id.tv_title);
                TextView name = (TextView) view.findViewById(R.id.tv_name);
                TextView location = (TextView) view.findViewById(R.id.tv_location);
                TextView size = (TextView) view.findViewById(R.id.tv_size);
                TextView date = (TextView) view.findViewById(R.id.tv_date);
                TextView length = (TextView) view.findViewById(R.id.tv_length);
                // The fields share names with the local TextViews, so this.size, this.date and
                // this.length are the captured strings while the bare names are the views.
                size.setText(this.size);
                title1.setText(title);
                name.setText(title);
                location.setText(path);
                date.setText(this.date);
                length.setText(this.length);
                InshortAdapter.ItemHolder.detailsDialog.show();
                break;
            default:
                break;
        }
        // Returns true for every item, known or not, so the popup counts the click as handled.
        return true;
    }
}
