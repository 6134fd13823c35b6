/*
 * Shows the download manager's downloads on the "Progress" page and forwards each row action to
 * the shared Fetch instance. onCreateView creates the static adapter and requests an ad. onResume
 * registers this fragment as the application's progress listener and asks Fetch for the downloads
 * in the app's group; onPause unregisters it. Both the full refresh in updateDownloads and the
 * single updates end in show, which finds a row by download id and refreshes, adds or removes it.
 * Because the adapter is static, the static methods act on the list of whichever fragment created
 * it last.
 */
package app.download.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.video.downloader.core.util.DownloadUtils;
import app.common.util.helpers.AdRequester;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lorveto.freevideodownloader.latestvideodownloader.R;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_MainActivity;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_MyApsdf;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Status;

import java.util.Collections;
import java.util.List;

/**
 * The "Progress" page: the browser's downloads, oldest first, each with its state and buttons.
 * While it is shown it hears every change of a download from the application.
 */
public class DownloadFragment extends Fragment implements DownloadActionHandler, video_downloader_MyApsdf.DownloadProgressCallback {

    /**
     * Static so the static updateDownloads and show can reach it. It is null until the first
     * onCreateView, so neither may run before then.
     */
    public static DownloadAdapter adapter;
    public UnifiedNativeAd nativeAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_downloader_fragment_list, container, false);
        adapter = new DownloadAdapter(this, getActivity());
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        AdLoader adLoader = new AdLoader.Builder(getActivity(), getString(R.string.natie_admob_app_id))
                .forUnifiedNativeAd(new DownloadAdLoadedListener(this, view, getActivity()))
                .withAdListener(new DownloadAdListener(this))
                .build();
        AdRequester.loadAd(adLoader);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((video_downloader_MyApsdf) getActivity().getApplication()).setProgressListener(this);
        // Reloads the whole group on every resume, and the callback hands the result on.
        video_downloader_MyApsdf.fetch.getDownloadsInGroup(DownloadUtils.groupId, new DownloadListCallback(this));
    }

    @Override
    public void onPause() {
        ((video_downloader_MyApsdf) getActivity().getApplication()).setProgressListener(null);
        super.onPause();
    }

    public static void updateDownloads(List<Download> downloads) {
        // Sorts the given list in place, oldest first by creation time.
        Collections.sort(downloads, CreatedTimeComparator.BY_CREATED);
        // Clearing and notifying before re-adding drops rows for downloads that are no longer
        // returned.
        adapter.items.clear();
        adapter.notifyDataSetChanged();
        for (Download download : downloads) {
            // A full refresh has no live figures, so each row starts with eta -1 and speed 0.
            show(download, -1L, 0L);
        }
    }

    /**
     * Called by the application for each download change while this fragment is registered.
     */
    public void updateDownload(Download download, long etaInMilliseconds, long downloadedBytesPerSecond) {
        show(download, etaInMilliseconds, downloadedBytesPerSecond);
    }

    /** Adds or refreshes the download's row; a removed or deleted download loses its row. */
    private static void show(Download download, long eta, long speed) {
        // A probe item with only the id set; indexOf finds an existing row through DownloadItem's
        // equals.
        DownloadAdapter.DownloadItem item = new DownloadAdapter.DownloadItem();
        item.id = download.getId();
        int index = adapter.items.indexOf(item);
        // Only REMOVED and DELETED drop the row; other statuses, including cancelled, keep their
        // row and update it.
        boolean gone = download.getStatus() == Status.REMOVED || download.getStatus() == Status.DELETED;
        if (gone) {
            // A gone download that has no row is ignored.
            if (index >= 0) {
                adapter.items.remove(index);
                adapter.notifyItemRemoved(index);
            }
            return;
        }
        if (index >= 0) {
            // The existing item is updated in place, so the row keeps its position.
            item = adapter.items.get(index);
        } else {
            adapter.items.add(item);
        }
        item.download = download;
        item.eta = eta;
        item.speed = speed;
        // A negative total means the size is unknown and shows "?": a total of -1 gives "?", while
        // other totals are formatted by DownloadUtils.
        item.folder = download.getTotal() < 0 ? "?" : DownloadUtils.formatFileSize(download.getTotal(), adapter.context);
        // The whole list is notified after every single update.
        adapter.notifyDataSetChanged();
    }

    /** Resumes a paused download. */
    public void onActionClicked(int downloadId) {
        // Not part of DownloadActionHandler; it resumes a paused download by id.
        video_downloader_MyApsdf.fetch.resume(downloadId);
    }

    @Override
    public void retryDownload(int downloadId) {
        video_downloader_MyApsdf.fetch.retry(downloadId);
    }

    @Override
    public void pauseDownload(int downloadId) {
        video_downloader_MyApsdf.fetch.pause(downloadId);
    }

    @Override
    public void cancelDownload(int downloadId) {
        video_downloader_MyApsdf.fetch.cancel(downloadId);
    }

    @Override
    public void removeDownload(int downloadId) {
        video_downloader_MyApsdf.fetch.remove(downloadId);
    }

    /**
     * Delegates filling the ad view to the main activity's static instance.
     */
    public void bindAd(UnifiedNativeAd ad, UnifiedNativeAdView adView) {
        video_downloader_MainActivity.instance.populateNativeAdView(ad, adView);
    }
}
