/*
 * Shows the browser history in a RecyclerView with an inline adapter, plus a native ad. The
 * history is read once, synchronously, in onCreateView, and the adapter keeps that snapshot, so
 * the empty view and the rows reflect only what was there at creation. Tapping a row first calls
 * onOpenLink on MainFragment's static instance, then starts the browser activity with the page's
 * URL.
 */
package app.history.ads;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ads.nativeads.MainFragment;
import app.video.downloader.core.history.HistoryDatabase;
import app.video.downloader.core.tabs.list.TabAdapter;
import app.common.util.helpers.AdRequester;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lorveto.freevideodownloader.latestvideodownloader.R;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_MainActivity;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_Fragment.video_downloader_Browser_Fragment1;

import java.util.List;

/**
 * The pages the browser visited, newest first. A row opens its page in the browser.
 */
public class HistoryFragment extends Fragment {

    public UnifiedNativeAd nativeAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.video_downloader_fragment_list, container, false);
        // Read on the main thread while the view is being created. It is final so the anonymous
        // adapter can capture it.
        final List<ThumbnailData> pages = new HistoryDatabase(getActivity()).getHistory();
        view.findViewById(R.id.empty).setVisibility(pages.isEmpty() ? View.VISIBLE : View.GONE);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new RecyclerView.Adapter<TabAdapter.PageHolder>() {
            @Override
            public TabAdapter.PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TabAdapter.PageHolder holder = new TabAdapter.PageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.video_downloader_item_page, parent, false));
                // History rows hide the menu button, so a row has no actions besides opening.
                holder.more.setVisibility(View.GONE);
                return holder;
            }

            @Override
            public void onBindViewHolder(TabAdapter.PageHolder holder, int position) {
                final ThumbnailData page = pages.get(position);
                // The row shows the page's title, URL and stored image data.
                holder.show(page.title, page.url, page.data);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // MainFragment.instance has to be set before any row is tapped.
                        MainFragment.instance.onOpenLink();
                        // Starts video_downloader_Browser_Fragment1 as an activity, with the URL
                        // under "link" and the value 1 under "num".
                        Intent intent = new Intent(getActivity(), video_downloader_Browser_Fragment1.class);
                        intent.putExtra("link", page.url);
                        intent.putExtra("num", 1);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return pages.size();
            }
        });
        // The loaded-ad listener gets this fragment and the root view, and the ad is filled
        // through bindAd.
        AdLoader adLoader = new AdLoader.Builder(getActivity(), getString(R.string.natie_admob_app_id))
                .forUnifiedNativeAd(new HistoryAdLoadedListener(this, view, getActivity()))
                .withAdListener(new HistoryAdListener(this))
                .build();
        AdRequester.loadAd(adLoader);
        return view;
    }

    /**
     * Delegates filling the ad view to the main activity's static instance.
     */
    public void bindAd(UnifiedNativeAd ad, UnifiedNativeAdView adView) {
        video_downloader_MainActivity.instance.populateNativeAdView(ad, adView);
    }
}
