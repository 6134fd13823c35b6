/*
 * Ad listener for the bookmark fragment whose load-failure handler does nothing.
 */
package app.bookmarks;

import com.google.android.gms.ads.AdListener;

public class BookmarkAdListener extends AdListener {

    public BookmarkAdListener(BookmarkFragment fragment) {}

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

}
