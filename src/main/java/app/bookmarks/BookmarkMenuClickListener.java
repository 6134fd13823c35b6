/*
 * Click handler for a bookmark row's menu button. It pops up a menu anchored on the tapped view,
 * and choosing delete hands the row's title, link and position to BookmarkFragment.confirmDelete.
 */
package app.bookmarks;

import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.lorveto.freevideodownloader.latestvideodownloader.R;

public class BookmarkMenuClickListener implements View.OnClickListener {

    public final BookmarkFragment.BookmarkAdapter holder;
    /**
     * Set when the row is bound; the item is looked up in holder.items only at click time.
     */
    public final int position;

    public BookmarkMenuClickListener(BookmarkFragment.BookmarkAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(holder.fragment.getActivity(), view);
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.delete) {
                    BookmarkFragment.confirmDelete(holder.fragment,
                            holder.items.get(position).title,
                            holder.items.get(position).link,
                            position);
                }
                // Returns true for every menu item, marking the click handled even when it was not
                // delete.
                return true;
            }
        });
        popupMenu.inflate(R.menu.booark);
        popupMenu.show();
    }
}
