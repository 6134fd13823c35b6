/*
 * Ad listener for the history screen that ignores load failures; the constructor keeps nothing
 * from its argument.
 */
package app.history.ads;

import com.google.android.gms.ads.AdListener;

public class HistoryAdListener extends AdListener {
    public HistoryAdListener(HistoryFragment historyFragment) {

    }
    @Override
    public void onAdFailedToLoad(int errorCode) {}
}
