package com.crashlytics.android.answers;

import android.util.Log;

/**
 * Stand-in for the analytics SDK's event recorder: one instance, and each event's name goes to
 * the log, nothing more.
 */
public class Answers {

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.i("Analytics", event.name);
    }
}
