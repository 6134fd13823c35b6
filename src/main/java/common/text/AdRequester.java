package common.text;

/**
 * String helpers.
 */
public class AdRequester {

    public static StringBuilder createBuilder(String text) {
        return new StringBuilder(text);
    }

    /** Appends first, then second, and returns the whole text. */
    public static String buildPattern(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
