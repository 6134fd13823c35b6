/*
 * Ad listener for ImageAdapter that ignores load failures and stores nothing.
 */
package app.download.list;

import com.google.android.gms.ads.AdListener;

public class MainAdListener extends AdListener {
    public MainAdListener(ImageAdapter imageAdapter) {

    }
    @Override
    public void onAdFailedToLoad(int errorCode) {}
}
