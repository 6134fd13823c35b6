package c.b.a.c;

import android.util.Log;

/**
 * Stand-in for the analytics SDK's event recorder: one instance, and each event's name goes to
 * the log, nothing more.
 */
public class b_2 {

    private static final b_2 INSTANCE = new b_2();

    public static b_2 j() {
        return INSTANCE;
    }

    public void a(n event) {
        Log.i("Analytics", event.name);
    }
}
