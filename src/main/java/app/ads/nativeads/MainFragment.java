/*
 * Runs the main screen's bottom tab bar and swaps child pages into the frame_layout container
 * through the child fragment manager. onCreateView saves that manager and this instance in static
 * fields, wires the four tabs to onClick, and uses the static startTab to pick the first screen.
 * It either simulates a tab click or adds a home page directly. The static showBookmark,
 * showDownload and showHistory reuse the saved manager, so they only work after a view has been
 * created. Tab taps switch the three icons between filled and outline drawables and add a page;
 * the browser tab starts video_downloader_Browser_Fragment1 through an Intent instead.
 */
package app.ads.nativeads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.bookmarks.BookmarkFragment;
import app.history.ads.HistoryFragment;
import com.lorveto.freevideodownloader.latestvideodownloader.R;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_MainActivity;
import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_Fragment.video_downloader_Browser_Fragment1;

/**
 * The lint check on fragments flags the one-argument constructor, and this annotation silences it;
 * a no-argument constructor is declared further down as well.
 */
@SuppressLint("ValidFragment")
public class MainFragment extends Fragment  implements View.OnClickListener {

    /**
     * Given by the one-argument constructor and handed to each HomeFragment that the home tab or
     * the default start creates.
     */
    public Activity activity;
    public static LinearLayout downloadTab, menuTab, btnBookmark, homeTab;
    public ImageView downloadImage, menuImage, homeImage;

    /**
     * Child fragment manager saved in onCreateView; showBookmark, showDownload and showHistory use
     * it, so calling them before any view exists fails with a NullPointerException.
     */
    public static FragmentManager fragmentManager;
    public static FragmentTransaction fragmentTransaction;
    public static MainFragment instance;

    /**
     * Holds the home or menu page this class added last; the download tab and the show methods
     * leave it unchanged.
     */
    public static Fragment currentFragment;
    /**
     * Chooses the first screen in onCreateView: 1 opens download, 2 the menu with bookmarks on
     * top, 3 the menu with history on top, and 4 home through a tab click. 0 or any other value
     * adds home directly.
     */
    public static int startTab = 0;

    @SuppressLint("ValidFragment")
    public MainFragment(video_downloader_MainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * Uses add rather than replace, so the page below stays in place, and records a back-stack
     * entry so back removes only the bookmark page.
     */
    public static void showBookmark() {
        BookmarkFragment fragment = new BookmarkFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.frame_layout, fragment, "bookmark");
        transaction.addToBackStack("bookmark");
        transaction.commit();
    }

    public static void showDownload() {
        // Stores 1 in the static selectedTab before the fragment is built, while the download tab
        // stores 0, so the two entry points open the download screen differently.
        DownloadTabsFragment.selectedTab = 1;
        DownloadTabsFragment fragment = new DownloadTabsFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.frame_layout, fragment, "download");
        transaction.addToBackStack("download");
        transaction.commit();
    }

    public static void showHistory() {
        HistoryFragment fragment = new HistoryFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.frame_layout, fragment, "history");
        transaction.addToBackStack("history");
        transaction.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home:
                homeImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.home_fill));
                downloadImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.download));
                menuImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.menu));
                // No back-stack entry is recorded, so back leaves this page in place.
                currentFragment = new HomeFragment(activity);
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.frame_layout, currentFragment, "home");
                fragmentTransaction.commit();
                break;

            case R.id.download:

                homeImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.home));
                downloadImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.download_fill));
                menuImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.menu));
                DownloadTabsFragment.selectedTab = 0;

                DownloadTabsFragment fragment = new DownloadTabsFragment();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.frame_layout, fragment, "download");
                transaction.addToBackStack("download");
                transaction.commit();
                break;

            case R.id.menu:
                homeImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.home));
                downloadImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.download));
                menuImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.menu_fill));

                currentFragment = new MenuFragment();
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.frame_layout, currentFragment, "menu");
                // The pop is queued before the commit, so the top back-stack entry, such as a
                // download or bookmark page, is removed first. The menu page is then added without
                // an entry of its own; with an empty stack the pop does nothing.
                fragmentManager.popBackStack();
                fragmentTransaction.commit();
                break;
            case R.id.browser:
                fragmentManager.popBackStack();
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyAppSharedPrefs", Context.MODE_PRIVATE);
                // Null when nothing was ever saved under save_url; the null is still put in the
                // intent as the link extra.
                String link = sharedPreferences.getString("save_url", null);
                Intent browserIntent = new Intent(getActivity(), video_downloader_Browser_Fragment1.class);
                browserIntent.putExtra("link", link);
                browserIntent.putExtra("num", 1);
                startActivity(browserIntent);
                break;
            default:
                break;

        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.video_downloader_fragnt_min, container, false);
        homeTab = (LinearLayout) rootView.findViewById(R.id.home);
        downloadTab = (LinearLayout) rootView.findViewById(R.id.download);
        menuTab = (LinearLayout) rootView.findViewById(R.id.menu);
        btnBookmark = (LinearLayout) rootView.findViewById(R.id.browser);

        homeImage = (ImageView) rootView.findViewById(R.id.home_img);
        downloadImage = (ImageView) rootView.findViewById(R.id.download_img);
        menuImage = (ImageView) rootView.findViewById(R.id.menu_img);

        FrameLayout mainFrame = (FrameLayout) rootView.findViewById(R.id.frame_layout);

        fragmentManager = getChildFragmentManager();
        instance = this;


        homeTab.setOnClickListener(MainFragment.this);
        btnBookmark.setOnClickListener(MainFragment.this);
        downloadTab.setOnClickListener(MainFragment.this);
        menuTab.setOnClickListener(MainFragment.this);

        // performClick runs onClick at once, so icons and pages are set as by a real tap. With
        // startTab 2, the menu click queues a pop and adds the menu page, then showBookmark adds
        // the bookmark page on top.
        if (startTab == 1) {
            // Only the start values 1 to 4 make the browser tab visible; the default path leaves
            // it as the layout has it.
            btnBookmark.setVisibility(View.VISIBLE);
            downloadTab.performClick();
            return rootView;
        } else if (startTab == 2) {
            btnBookmark.setVisibility(View.VISIBLE);
            menuTab.performClick();
            showBookmark();
            return rootView;
        } else if (startTab == 3) {
            btnBookmark.setVisibility(View.VISIBLE);
            menuTab.performClick();
            showHistory();
            return rootView;
        } else if (startTab == 4) {
            btnBookmark.setVisibility(View.VISIBLE);
            homeTab.performClick();
            return rootView;
        } else {
            currentFragment = new HomeFragment(activity);
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.frame_layout, currentFragment, "home");
            fragmentTransaction.commit();
            // The icons are switched to the home state here, which the transaction above does not
            // do; a click on the home tab would add a second home page.
            homeImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.home_fill));
            downloadImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.download));
            menuImage.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.menu));
            return rootView;
        }
    }

    public MainFragment() {}

    /**
     * Pops the bookmark or history screen off the back stack before the browser opens, as the
     * browser tab does.
     */
    public void onOpenLink() {
        fragmentManager.popBackStack();
    }
}
