/*
 * Click handler for a bookmark row that opens the row's link by starting
 * video_downloader_Browser_Fragment1 as an activity, with the link and num = 1 as extras.
 */
package app.bookmarks;

import android.content.Intent;
import android.view.View;

import app.ads.nativeads.MainFragment;

import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_Fragment.video_downloader_Browser_Fragment1;

public class BookmarkOpenClickListener implements View.OnClickListener {

    public final BookmarkFragment.BookmarkAdapter holder;
    public final int position;

    public BookmarkOpenClickListener(BookmarkFragment.BookmarkAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // MainFragment.instance must be set before any click; it is told of the open before the
        // activity starts.
        MainFragment.instance.onOpenLink();
        Intent intent = new Intent(holder.fragment.getActivity(), video_downloader_Browser_Fragment1.class);
        intent.putExtra("link", holder.items.get(position).link);
        intent.putExtra("num", 1);
        holder.fragment.startActivity(intent);
    }
}
