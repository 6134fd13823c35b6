package a.b.i.a;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import app.ui.dialog.DismissCallbackThree;
import app.ui.dialog.FileNameCallbackThree;
import app.ui.dialog.QualityListAdapter;
import app.ui.dialog.ResultCallback;

import com.lorveto.freevideodownloader.latestvideodownloader.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * The download dialogs. u is the file name the simple download sheet shows and confirms. n is the
 * quality dialog: its loading part o (progress q, message r) shows until a list arrives, then its
 * list part p (title s, qualities t) takes over.
 */
public class w {
    public static String u;
    public static Dialog n;
    public static View o;
    public static View p;
    public static View q;
    public static TextView r;
    public static TextView s;
    public static RecyclerView t;

    /** The bitmap as PNG bytes. */
    public static byte[] a(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /** Builds the quality dialog in its loading state; the caller shows it. */
    public static Dialog a(Activity activity) {
        n = new Dialog(activity);
        n.setContentView(R.layout.video_downloader_dialog_quality);
        o = n.findViewById(R.id.layout_loading);
        p = n.findViewById(R.id.layout_list);
        q = n.findViewById(R.id.progress);
        r = n.findViewById(R.id.message);
        s = n.findViewById(R.id.title);
        t = n.findViewById(R.id.recyclerview);
        p.setVisibility(View.GONE);
        return n;
    }

    /** Fills the quality dialog with plain titles, or says that none was found. */
    public static void a(Activity activity, String title, ArrayList<String> titles, ResultCallback callback) {
        if (titles == null || titles.isEmpty()) {
            q.setVisibility(View.GONE);
            r.setText(R.string.failed_parse_url);
            return;
        }
        o.setVisibility(View.GONE);
        p.setVisibility(View.VISIBLE);
        s.setText(title);
        t.setLayoutManager(new LinearLayoutManager(activity));
        t.setAdapter(new QualityListAdapter(activity, titles, new FileNameCallbackThree(callback)));
        n.setOnDismissListener(new DismissCallbackThree(callback));
    }
}
