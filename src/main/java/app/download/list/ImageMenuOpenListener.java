/*
 * Opens the downd_menu popup anchored to the tapped view for an image row, building an
 * ImageMenuItemClickListener from the captured row values. The info passed on is read from the
 * holder at click time, not at construction, so it reflects whatever the holder holds when the
 * popup opens.
 */
package app.download.list;

import android.support.v7.widget.PopupMenu;
import android.view.View;

import com.lorveto.freevideodownloader.latestvideodownloader.R;

public class ImageMenuOpenListener implements View.OnClickListener {
    public final ImageAdapter.ItemHolder owner;
    public final int position;
    public final String path;
    public final String title;
    public final String size;
    public final String date;
    public final String length;

    public ImageMenuOpenListener(ImageAdapter.ItemHolder itemHolder, int position, String path, String title, String size, String date, String length) {
        this.owner = itemHolder;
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
        popupMenu.setOnMenuItemClickListener(new ImageMenuItemClickListener(owner, position, path, owner.info, title, size, date, length));
        popupMenu.inflate(R.menu.downd_menu);
        popupMenu.show();
    }
}
