package c.d.a;

import android.app.Activity;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.ViewGroup;

/**
 * Stand-in for a WebView wrapper library, shaped as the browser screen builds it: a builder whose
 * fields name the parent, its layout params, the indicator flag, the security type and the two
 * clients; the wrapper holds the created web view (c_4), its URL loader (p) and its indicator.
 */
public class c_2 {

    public final z c_4;
    public final a1 p;
    private final h0 indicator;

    public c_2(b_2 builder, Object unused) {
        this.c_4 = new z(builder);
        this.p = new a1(c_4.k);
        ContentLoadingProgressBar progress = null;
        if (builder.f) {
            progress = new ContentLoadingProgressBar(builder.activity);
            builder.b.addView(progress, new ViewGroup.LayoutParams(-2, -2));
            builder.i.indicator = progress;
        }
        this.indicator = new h0(progress);
    }

    public static b_2 a(Activity activity) {
        return new b_2(activity);
    }

    public h0 a() {
        return indicator;
    }

    public static class b_2 {
        public final Activity activity;
        public ViewGroup b;
        public ViewGroup.LayoutParams g;
        public boolean f;
        public e_2 q;
        public boolean x;
        public c1 i;
        public o1 h;
        public int D;

        b_2(Activity activity) {
            this.activity = activity;
        }
    }

    /** The wrapper once it is ready to load. */
    public static class d_2 {
        public final c_2 a_5;
        public boolean b;

        public d_2(c_2 web) {
            this.a_5 = web;
        }

        public d_2 a() {
            b = true;
            return this;
        }
    }

    public enum e_2 {
        STRICT_CHECK
    }
}
