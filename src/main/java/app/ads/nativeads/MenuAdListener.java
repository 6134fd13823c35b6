/*
 * Logs each failed unified native ad load with its error code under its own tag; the constructor
 * does not keep the fragment it is given.
 */
package app.ads.nativeads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

    public class MenuAdListener extends AdListener {
       public MenuAdListener(MenuFragment menuFragment) {

        }



        @Override
        public void onAdFailedToLoad(int i) {
            Log.d("MenuAdListener", "ADMOB -unified- native ads failed to load = " + i);
        }
    }
