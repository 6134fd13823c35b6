/*
 * Dialog button handler that closes its dialog and opens the system's app-details settings screen
 * for this app. The target is a "package" URI built from the activity's own package name.
 */
package app.ads.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_MainActivity;

/**
 * Opens this app's page in the system settings, where the permissions can be granted.
 */
public class OpenSettingsListener implements DialogInterface.OnClickListener {

    public final video_downloader_MainActivity activity;

    public OpenSettingsListener(video_downloader_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog is cancelled before leaving, so it is no longer showing when the user comes
        // back from settings.
        dialog.cancel();
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
