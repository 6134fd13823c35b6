/*
 * Builds the Images page. It lists the files of DownloadUtils' image folder, wraps them in an
 * ImageAdapter attached to the shared list layout, and requests a native ad whose listeners get
 * that adapter. The folder is read once, when the view is created.
 */
package app.download.list;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.video.downloader.core.util.DownloadUtils;
import app.common.util.helpers.AdRequester;

import com.google.android.gms.ads.AdLoader;
import com.lorveto.freevideodownloader.latestvideodownloader.R;

import java.io.File;

/**
 * The "Images" page: the images in the download folder's image folder, newest first.
 */
public class ImagesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_downloader_fragment_list, container, false);
        // Read synchronously on the main thread; files added later show only after the view is
        // created again.
        File[] images = DownloadUtils.listMedia(DownloadUtils.getImageFolder(), false);
        ImageAdapter adapter = new ImageAdapter(getActivity(), images);
        adapter.attach(view);
        AdLoader adLoader = new AdLoader.Builder(getActivity(), getString(R.string.natie_admob_app_id))
                .forUnifiedNativeAd(new MainAdLoadedListener(adapter, view, getActivity()))
                .withAdListener(new MainAdListener(adapter))
                .build();
        AdRequester.loadAd(adLoader);
        return view;
    }
}
