package app.common.util.helpers;

import android.util.Log;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;

/**
 * Starts native-ad requests; string and log helpers.
 */
public class AdRequester {

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static void loadAd(AdLoader adLoader) {
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    public static void log(String message, int value) {
        Log.d("AdRequester", message + value);
    }
}
