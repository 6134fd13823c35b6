/*
 * Logs each failed native ad load with its error code under its own tag; clicks only reach the
 * base AdListener, and the fragment argument is not kept.
 */
package app.ads.nativeads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

    public class HomeAdClickListener extends AdListener {
        public HomeAdClickListener(HomeFragment homeFragment) {

        }



        @Override
        public void onAdClicked() {
            super.onAdClicked();
        }

        @Override
        public void onAdFailedToLoad(int i) {
            Log.d("HomeAdClickListener", "ADMOB - native ads failed to load = " + i);
        }
    }
