package app.ads.nativeads;

import com.google.android.gms.ads.AdListener;

import app.common.util.helpers.AdRequester;

    /**
     * Only logs the error code when loading fails; the placeholder is left as it was.
     */
    public class MenuAdListener extends AdListener {
       public MenuAdListener(MenuFragment menuFragment) {

        }



        @Override
        public void onAdFailedToLoad(int i) {
            AdRequester.log("ADMOB -unified- native ads failed to load = ", i);
        }
    }
