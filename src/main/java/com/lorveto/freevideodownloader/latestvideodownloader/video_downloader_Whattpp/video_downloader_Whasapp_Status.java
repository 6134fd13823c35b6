/*
 * Activity that shows swipeable pages from StatusPagerAdapter, with a tab strip bound to the pager
 * and a back button that closes the screen; an interstitial ad is requested each time the activity
 * is created.
 */
package com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_Whattpp;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import app.ads.AdHelper;
import app.media.downloader.core.adapter.StatusPagerAdapter;

import com.lorveto.freevideodownloader.latestvideodownloader.R;

public class video_downloader_Whasapp_Status extends AppCompatActivity {

    public ViewPager viewPager;
    public TabLayout tabLayout;
    public ImageView backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_downloader_actty_whaapp__status);
        backButton = findViewById(R.id.back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewpager);


        viewPager.setAdapter(new StatusPagerAdapter(getSupportFragmentManager(),video_downloader_Whasapp_Status.this));

        // Keeps up to two pages on each side of the current one alive, so moving between nearby
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(2);

        // The tabs take their count and titles from the pager's adapter and move the pager when
        // tapped.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSmoothScrollingEnabled(true);

        AdHelper.showInterstitial();
    }
}
