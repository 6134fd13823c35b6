/*
 * Builds and shows the downd_menu popup for a video row of InshortAdapter, anchored to the tapped
 * view. It passes a MenuItemClickListener carrying the row values captured at construction. The
 * holder's info is read when the popup opens rather than when the listener is made, so it follows
 * later changes to the holder.
 */
package app.download.list;

import android.support.v7.widget.PopupMenu;
import android.view.View;

import com.lorveto.freevideodownloader.latestvideodownloader.R;

/**
 * Opens the options popup for a downloaded item.
 */
public class MenuOpenListener implements View.OnClickListener {
    public final InshortAdapter.ItemHolder owner;
    public final int position;
    public final String path;
    public final String title;
    public final String size;
    public final String date;
    public final String length;

    public MenuOpenListener(InshortAdapter.ItemHolder owner, int position, String path, String title, String size, String date, String length) {
        this.owner = owner;
        this.position = position;
        this.path = path;
        this.title = title;
        this.size = size;
        this.date = date;
        this.length = length;
    }

    @Override
    public void onClick(View v) {
        PopupMenu popupMenu = new PopupMenu(owner.context, v);
        popupMenu.setOnMenuItemClickListener(new MenuItemClickListener(owner, position, path, owner.info, title, size, date, length));
        popupMenu.inflate(R.menu.downd_menu);
        popupMenu.show();
    }
}
