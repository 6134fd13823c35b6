/*
 * Sends a default ad request, with no targeting, through the given loader.
 */
package app.common.util.helpers;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

/**
 * Starts native-ad requests.
 */
public class AdRequester {

    public static void loadAd(AdLoader adLoader) {
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
