package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lorveto.freevideodownloader.latestvideodownloader.R;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * The download dialogs. fileName is the file name the simple download sheet shows and confirms.
 * qualityDialog is the quality dialog: its loading part (progressView, messageView) shows until a
 * list arrives, then its list part (titleView, qualityList) takes over.
 */
public class DownloadDialogs {
    public static String fileName;
    public static Dialog qualityDialog;
    public static View loadingLayout;
    public static View listLayout;
    public static View progressView;
    public static TextView messageView;
    public static TextView titleView;
    public static RecyclerView qualityList;

    /** The bitmap as PNG bytes. */
    public static byte[] toPng(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /** Builds the quality dialog in its loading state; the caller shows it. */
    public static Dialog createQualityDialog(Activity activity) {
        qualityDialog = new Dialog(activity);
        qualityDialog.setContentView(R.layout.video_downloader_dialog_quality);
        loadingLayout = qualityDialog.findViewById(R.id.layout_loading);
        listLayout = qualityDialog.findViewById(R.id.layout_list);
        progressView = qualityDialog.findViewById(R.id.progress);
        messageView = qualityDialog.findViewById(R.id.message);
        titleView = qualityDialog.findViewById(R.id.title);
        qualityList = qualityDialog.findViewById(R.id.recyclerview);
        listLayout.setVisibility(View.GONE);
        return qualityDialog;
    }

    /** Fills the quality dialog with plain titles, or says that none was found. */
    public static void showQualities(Activity activity, String title, ArrayList<String> titles, ResultCallback callback) {
        if (titles == null || titles.isEmpty()) {
            progressView.setVisibility(View.GONE);
            messageView.setText(R.string.failed_parse_url);
            return;
        }
        loadingLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.VISIBLE);
        titleView.setText(title);
        qualityList.setLayoutManager(new LinearLayoutManager(activity));
        qualityList.setAdapter(new QualityListAdapter(activity, titles, new FileNameCallback(callback)));
        qualityDialog.setOnDismissListener(new DismissCallback(callback));
    }
}
