package com.crashlytics.android.answers;

/**
 * Stand-in for the analytics SDK's custom event: an event with a name.
 */
public class CustomEvent {

    public final String name;

    public CustomEvent(String name) {
        this.name = name;
    }
}
