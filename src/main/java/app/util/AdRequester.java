package app.util;

import android.util.Log;

/**
 * String and log helpers.
 */
public class AdRequester {

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    public static void logError(String message, int code) {
        Log.e("AdRequester", message + code);
    }
}
