package c.d.a;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the WebView wrapper's extra headers: a map from URL to that URL's headers.
 */
public class b0 {

    public final Map<String, Map<String, String>> a = new HashMap<>();
}
