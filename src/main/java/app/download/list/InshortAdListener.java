/*
 * Ad listener for the InshortAdapter list; load failures are ignored and the constructor stores
 * nothing.
 */
package app.download.list;

import com.google.android.gms.ads.AdListener;

public class InshortAdListener extends AdListener {

    public InshortAdListener(InshortAdapter listAdapter) {

    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }
}
