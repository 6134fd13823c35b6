package common.util;

import android.util.Log;

/**
 * String and log helpers.
 */
public class AdRequester {

    /** Appends first, then second, and returns the whole text. */
    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static String appendSuffix(String text, String suffix) {
        return text + suffix;
    }

    public static StringBuilder logBuilder(String text) {
        return new StringBuilder(text);
    }

    public static void log(String message, int value) {
        Log.d("AdRequester", message + value);
    }
}
