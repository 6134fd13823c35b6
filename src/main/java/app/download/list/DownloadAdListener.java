/*
 * Ad listener for the download screen that ignores load failures; the constructor keeps nothing
 * from its argument.
 */
package app.download.list;

import com.google.android.gms.ads.AdListener;

public class DownloadAdListener extends AdListener {
    public DownloadAdListener(DownloadFragment downloadFragment) {

    }
    @Override
    public void onAdFailedToLoad(int errorCode) {}
}
