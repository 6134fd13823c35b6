/*
 * Click handler that closes the main activity's dialog and then finishes the activity.
 */
package app.ads.activity;

import android.view.View;

import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_MainActivity;

public class MainCloseClickListener implements View.OnClickListener {

    public final video_downloader_MainActivity activity;

    public MainCloseClickListener(video_downloader_MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // activity.dialog must already exist; it is dismissed before finish so it does not stay
        // attached to the ending activity.
        activity.dialog.dismiss();
        activity.finish();
    }
}
