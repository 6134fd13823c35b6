package com.just.agentweb;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the WebView wrapper's extra headers: a map from URL to that URL's headers.
 */
public class HttpHeaders {

    public final Map<String, Map<String, String>> headers = new HashMap<>();
}
