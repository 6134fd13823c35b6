/*
 * Shows a swipeable full-screen gallery. onCreate lists the source folder once into images, a
 * PagerAdapter inflates one page per file and loads it with Glide, and the pager opens at the
 * "pos" extra. In status mode a save button copies the current page's file into the
 * downloaded-images folder. A native ad is requested last, and its view is filled by the main
 * activity's shared populateNativeAdView.
 */
package com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import app.ads.activity.OpenImageAdListener;
import app.ads.activity.OpenImageNativeAdListener;
import app.common.util.helpers.AdRequester;
import app.video.downloader.core.util.DownloadUtils;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lorveto.freevideodownloader.latestvideodownloader.R;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/**
 * Image viewer. It pages through the images of the list it was opened on, starting at "pos": the
 * downloaded images, or with "key" 1 the status images, whose save button copies the shown one
 * into the downloaded images.
 */
public class video_downloader_slide_Image_Open extends AppCompatActivity {

    public UnifiedNativeAd nativeAd;
    public ViewPager pager;
    public File[] images;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_downloader_activity_image);
        // Any "key" other than 1, or no key at all, opens the downloaded images.
        final boolean status = getIntent().getIntExtra("key", 0) == 1;
        // saveDir is both the source in normal mode and the copy target in status mode.
        final File saveDir = DownloadUtils.getImageFolder();
        // images is fixed here, so files added or removed later are not shown until the activity
        // is recreated; the newest-first order matches the list that sent "pos".
        images = DownloadUtils.listMedia(status ? DownloadUtils.getStatusFolder() : saveDir, false);
        pager = findViewById(R.id.pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = getLayoutInflater().inflate(R.layout.video_downloader_hep_frment, container, false);
                Glide.with(video_downloader_slide_Image_Open.this).load(images[position]).into((ImageView) page.findViewById(R.id.image));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page view itself is the key object that instantiateItem returns, so identity
                // is the match; destroyItem removes that same view.
                return view == object;
            }
        });
        // Set after setAdapter because before it the pager has no pages to move to; the default 0
        // is the first, newest image.
        pager.setCurrentItem(getIntent().getIntExtra("pos", 0));
        if (status) {
            View save = findViewById(R.id.download);
            save.setVisibility(View.VISIBLE);
            save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the pager's index at click time, so the file saved is the one on
                    // screen, not the one first opened.
                    File image = images[pager.getCurrentItem()];
                    try {
                        // The copy keeps the source file name; on IOException only the stack trace
                        // is printed and no toast appears.
                        FileUtils.copyFile(image, new File(saveDir, image.getName()));
                        Toast.makeText(video_downloader_slide_Image_Open.this, "Download Sucessfully", Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        AdLoader adLoader = new AdLoader.Builder(this, getString(R.string.natie_admob_app_id))
                .forUnifiedNativeAd(new OpenImageNativeAdListener(this))
                .withAdListener(new OpenImageAdListener(this))
                .build();
        AdRequester.loadAd(adLoader);
    }

    public void populateNativeAd(UnifiedNativeAd ad, UnifiedNativeAdView adView) {
        // Uses video_downloader_MainActivity.instance, so that static field must be set.
        video_downloader_MainActivity.instance.populateNativeAdView(ad, adView);
    }
}
