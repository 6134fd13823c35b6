package app.ads.activity;

import android.view.View;

import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_MainActivity;

public class MainDismissClickListener implements View.OnClickListener {

    public final video_downloader_MainActivity activity;

    public MainDismissClickListener(video_downloader_MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Closes only the ad dialog, and the main activity stays open. dialog must already exist.
     */
    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
    }
}
