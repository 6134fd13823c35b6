/*
 * Dialog button handler that only cancels the dialog it was clicked in; the main activity passed
 * to the constructor is neither kept nor used.
 */
package app.ads.activity;

import android.content.DialogInterface;

import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_MainActivity;

public class MainDialogCancelListener implements
        DialogInterface.OnClickListener {

    public MainDialogCancelListener(video_downloader_MainActivity activity) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
