/*
 * Handles the results of a Vimeo link extraction, in the same two modes as the Dailymotion
 * listener. With isSaving true, onPreExecute shows the quality dialog, onSuccess lists the quality
 * keys, and picking one enqueues the url of that key's entry. With isSaving false, success
 * refreshes the download state and failure refreshes the tabs. The results arrive as a HashMap of
 * entries rather than plain link strings, so the adapter's video-map constructor is used.
 */
package app.ads.nativeads;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import app.ui.dialog.DismissCallback;
import app.ui.dialog.DownloadDialogs;
import app.ui.dialog.FileNameCallback;
import app.ui.dialog.QualityListAdapter;
import app.ui.dialog.ResultCallback;

import com.lorveto.freevideodownloader.latestvideodownloader.R;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_Fragment.video_downloader_Browser_Fragment1;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_servce.video_downloader_VideoEntityJson;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_servce.video_downloader_VimeoService;

import java.util.ArrayList;
import java.util.HashMap;

public class VimeoCompleteListener implements video_downloader_VimeoService.CompleteListener {
    public final video_downloader_Browser_Fragment1 fragment;
    /**
     * Fixed at construction; decides for every callback whether the dialog path or the refresh
     * path runs.
     */
    public final boolean isSaving;

    @Override
    public void onFailure() {
        // On failure while saving, calls DownloadDialogs.showQualities with an empty string and a
        // callback that ignores both outcomes.
        if (this.isSaving) {
            DownloadDialogs.showQualities(this.fragment, "", null, new ResultCallback() {
                @Override
                public void onResult(String fileName) {
                }

                @Override
                public void onDismissed() {
                }
            });
        } else {
            video_downloader_Browser_Fragment1.refreshTabs(this.fragment);
        }
    }

    @Override
    public void onPreExecute() {
        if (this.isSaving) {
            DownloadDialogs.createQualityDialog(this.fragment).show();
        }
    }

    @Override
    public void onSuccess(final HashMap<String, video_downloader_VideoEntityJson> videoLinks, String sd) {
        // A null or empty map does nothing in either mode.
        if (videoLinks != null && !videoLinks.isEmpty()) {
            if (this.isSaving) {
                video_downloader_Browser_Fragment1 fragment = this.fragment;
                // HashMap keys have no defined order, so the rows may not follow the order in
                // which the service produced the qualities.
                ArrayList<String> qualities = new ArrayList<>(videoLinks.keySet());
                ResultCallback callback = new ResultCallback() {
                    @Override
                    public void onResult(String t) {
                        // For example, picking "hd" enqueues videoLinks.get("hd").url under the
                        // name "hd_vimeo.mp4".
                        String title = t + "_vimeo.mp4";
                        video_downloader_Browser_Fragment1.enqueueDownloadFor(VimeoCompleteListener.this.fragment, title, videoLinks.get(t).url);
                    }

                    @Override
                    public void onDismissed() {
                    }
                };
                if (qualities.size() <= 0) {
                    DownloadDialogs.progressView.setVisibility(View.GONE);
                    DownloadDialogs.messageView.setText(R.string.failed_parse_url);
                } else {
                    DownloadDialogs.loadingLayout.setVisibility(View.GONE);
                    DownloadDialogs.listLayout.setVisibility(View.VISIBLE);
                    DownloadDialogs.titleView.setText(sd);
                    DownloadDialogs.qualityList.setLayoutManager(new LinearLayoutManager(fragment));
                    // The video-map constructor takes the map before the callback; with it, each
                    // row's size is fetched from the entry's url.
                    DownloadDialogs.qualityList.setAdapter(new QualityListAdapter(fragment, qualities, videoLinks, new FileNameCallback(callback)));
                    DownloadDialogs.qualityDialog.setOnDismissListener(new DismissCallback(callback));
                }
                // This early return keeps the saving mode from also reaching refreshDownloadState
                // below.
                return;
            }
            // Reached only when not saving and the map is non-empty.
            video_downloader_Browser_Fragment1.refreshDownloadState(this.fragment);
        }
    }

    public VimeoCompleteListener(final video_downloader_Browser_Fragment1 fragment, final boolean isSaving) {
        this.fragment = fragment;
        this.isSaving = isSaving;
    }
}
