/*
 * Handles key presses on a WebView so that Back first steps back through the page history and only
 * then asks before closing. Only a key-down of KEYCODE_BACK is acted on, and every other key
 * returns false. When canGoBack() is false, a Yes/No dialog appears, and Yes resets
 * MainFragment.startTab to 0 and calls fragment.finish(). Each Back path first calls
 * fragment.onDownloadChanged, passing true only when the WebView is not visible.
 */
package app.ads.nativeads;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_Fragment.video_downloader_Browser_Fragment1;

public class BrowserBackKeyListener implements View.OnKeyListener {
    public final video_downloader_Browser_Fragment1 fragment;

    @Override
    public boolean onKey(final View v, int keyCode, KeyEvent event) {
        // Only the key-down is handled, so the matching key-up is never consumed here.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // The listener must be registered on a WebView, because this cast fails for any other
        // view.
        final WebView webView = (WebView) v;
        Log.d("BrowserBackKeyListener", "...........agentWeb..........i ::: " + keyCode);
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return false;
        }
        // History navigation takes priority, so the close dialog appears only when there is no
        // page to go back to.
        if (webView.canGoBack()) {
            fragment.onDownloadChanged(false);
            webView.goBack();
            return true;
        } else if (webView.getVisibility() == View.VISIBLE) {
            fragment.onDownloadChanged(false);
            // The fragment itself is the dialog's Context and the object that finish() is called
            // on.
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment);
            builder.setMessage("Are you sure want to close tab  ?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MainFragment.startTab = 0;
                    fragment.finish();
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.create().show();
            return true;
        } else {
            // The WebView is hidden here: the dialog is the same as above, but onDownloadChanged
            // receives true instead of false.
            fragment.onDownloadChanged(true);
            AlertDialog.Builder builder = new AlertDialog.Builder(fragment);
            builder.setMessage("Are you sure want to close tab ?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    MainFragment.startTab = 0;
                    fragment.finish();
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.create().show();
        }
        return false;
    }

    public BrowserBackKeyListener(video_downloader_Browser_Fragment1 fragment) {
        this.fragment = fragment;
    }
}
