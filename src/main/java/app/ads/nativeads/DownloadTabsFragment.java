/*
 * Builds the download screen: a ViewPager with Progress, Videos and Images tabs, linked to a
 * TabLayout and opened on the static selectedTab. Before the tabs are built, each view creation
 * may show an interstitial ad or a rating prompt through AdHelper. Because selectedTab is static,
 * any code that sets it before the view is created chooses the opening tab.
 */
package app.ads.nativeads;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.ads.AdHelper;
import app.download.list.DownloadFragment;
import app.download.list.ImagesFragment;
import app.download.list.VideosFragment;

import com.lorveto.freevideodownloader.latestvideodownloader.R;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_MyApsdf;

import java.util.Random;

public class DownloadTabsFragment extends Fragment {

    /**
     * Static, so it persists across fragment instances; it is read only when the view is created.
     */
    public static int selectedTab = 0;
    public TabLayout tabLayout;
    public ViewPager viewPager;

    /**
     * getCount returns 3 to match both the titles array and the three cases in getItem; any other
     * position gets null from getItem and makes getPageTitle throw.
     */
    public class TabsPagerAdapter extends FragmentPagerAdapter {
        public String[] titles = new String[]{"Progress", "Videos", "Images"};

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    // A new instance is made on each call, but FragmentPagerAdapter calls getItem
                    // only when it has no fragment for that position yet.
                    return new DownloadFragment();
                case 1:
                    return new VideosFragment();
                case 2:
                    return new ImagesFragment();
                default:
                    return null;
            }
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles[position];
        }

        public TabsPagerAdapter(FragmentManager fm, Context context) {
            super(fm);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.video_downloader_fragme_dowoad, container, false);
        // The first creation always shows an interstitial and sets downloadTabsOpened, so later ones
        // take the random branch.
        if (AdHelper.downloadTabsOpened == 0) {
            AdHelper.downloadTabsOpened = 1;
            AdHelper.showInterstitial();
        } else {
            // nextInt(3) returns 0, 1 or 2: a 2 (one chance in three) shows an interstitial, while
            // 0 or 1 shows the rating dialog unless video_downloader_MyApsdf.isChecked() returns
            // true.
            int r = new Random().nextInt(3);
            Log.d("DownloadTabsFragment", "randome - " + r);
            if (r == 2) {
                AdHelper.showInterstitial();
            } else if (!video_downloader_MyApsdf.isChecked()) {
                AdHelper.showRateDialog(getActivity());
            }
        }
        this.tabLayout = (TabLayout) rootView.findViewById(R.id.tablayout);
        this.viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
        ImageView backView = (ImageView) rootView.findViewById(R.id.back);
        this.viewPager.setAdapter(new TabsPagerAdapter(getChildFragmentManager(), getActivity()));
        // With three pages, a limit of 2 keeps both neighbours alive from any tab, so all three
        // fragments stay created.
        this.viewPager.setOffscreenPageLimit(2);
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.tabLayout.setSmoothScrollingEnabled(true);
        // This runs after setupWithViewPager, so the tab strip shows the restored selection.
        this.viewPager.setCurrentItem(selectedTab);
        return rootView;
    }
}
