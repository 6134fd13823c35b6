/*
 * Handles the results of a Dailymotion link extraction in one of two modes chosen at construction.
 * With isSaving true, onPreExecute shows the quality dialog, onSuccess fills it with one row per
 * quality key, and picking a row enqueues a download. With isSaving false, success refreshes the
 * download state and failure refreshes the tabs. In saving mode the list setup writes to the
 * static views of DownloadDialogs, so it relies on a quality dialog having been created first, as
 * onPreExecute does.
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
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_servce.video_downloader_DailymotionService;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class DailymotionCompleteListener implements video_downloader_DailymotionService.CompleteListener {

    public final video_downloader_Browser_Fragment1 fragment;
    /**
     * Fixed at construction; decides for every callback whether dialogs are shown or only the
     * fragment is refreshed.
     */
    public final boolean isSaving;

    @Override
    public void onFailure() {
        if (this.isSaving) {
            // In saving mode a failure passes an empty title and null data to showQualities,
            // together with a callback that ignores both outcomes.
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
    public void onSuccess(final LinkedHashMap<String, String> links, String sd_or_hd) {

        // A null or empty map does nothing in either mode.
        if (links != null) {
            if (!links.isEmpty()) {
                if (this.isSaving) {
                    video_downloader_Browser_Fragment1 fragment = this.fragment;
                    // A LinkedHashMap keeps insertion order, so rows appear in the order the
                    // service added the qualities.
                    ArrayList<String> arrayList1 = new ArrayList<>(links.keySet());
                    ResultCallback callback = new ResultCallback() {
                        @Override
                        public void onResult(String t) {
                            // For example, picking the key "720" enqueues links.get("720") under
                            // the name "720_dailymotion.mp4".
                            String title = t + "_dailymotion.mp4";
                            video_downloader_Browser_Fragment1.enqueueDownloadFor(DailymotionCompleteListener.this.fragment, title, links.get(t));
                        }

                        @Override
                        public void onDismissed() {
                        }
                    };
                    if (arrayList1.size() <= 0) {
                        DownloadDialogs.progressView.setVisibility(View.GONE);
                        DownloadDialogs.messageView.setText(R.string.failed_parse_url);
                    } else {
                        DownloadDialogs.loadingLayout.setVisibility(View.GONE);
                        DownloadDialogs.listLayout.setVisibility(View.VISIBLE);
                        // The second argument from the service becomes the dialog title.
                        DownloadDialogs.titleView.setText(sd_or_hd);
                        DownloadDialogs.qualityList.setLayoutManager(new LinearLayoutManager(fragment));
                        // This uses the adapter's link-map form, so each row's size is fetched
                        // from links.get(key); a row click goes through FileNameCallback, which
                        // dismisses the dialog and forwards the key to callback.
                        DownloadDialogs.qualityList.setAdapter(new QualityListAdapter(fragment, arrayList1, new FileNameCallback(callback), links));
                        // A dismissal reaches callback.onDismissed, which does nothing here.
                        DownloadDialogs.qualityDialog.setOnDismissListener(new DismissCallback(callback));
                    }
                } else {
                    video_downloader_Browser_Fragment1.refreshDownloadState(this.fragment);
                }
            }
        }
    }

    public DailymotionCompleteListener(final video_downloader_Browser_Fragment1 fragment, boolean isSaving) {
        this.fragment = fragment;
        this.isSaving = isSaving;
    }
}
