/*
 * Shows a swipeable series of five help-screen images with a dot indicator and a close button.
 * onCreate copies the drawable ids from XMEN into imageIds, gives that list to an
 * ImagePagerAdapter, binds the CircleIndicator to the same pager, and finishes the activity when
 * the close view is tapped. The adapter inflates one page layout per position and draws that
 * position's image as the view's background.
 */
package com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lorveto.freevideodownloader.latestvideodownloader.R;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class video_downloader_How_to_use extends AppCompatActivity {

    /**
     * Static, so each onCreate overwrites it with the newest activity's pager.
     */
    public static ViewPager pager;

    public static final Integer[] XMEN = {
            R.drawable.helpscreen1,
            R.drawable.helpscreen2,
            R.drawable.helpscreen3,
            R.drawable.helpscreen4,
            R.drawable.helpscreen5};
    public ArrayList<Integer> imageIds = new ArrayList<>();
    public ImageView closeButton;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.video_downloader_actow_to_use);
        // imageIds starts empty for each new activity instance, so this fills it with exactly five
        // ids in XMEN order.
        for (int i = 0; i < XMEN.length; i++)
            imageIds.add(XMEN[i]);
        pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new ImagePagerAdapter(this, imageIds));
        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(pager);
        closeButton = findViewById(R.id.close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // Pager adapter showing one help screen image per page
    public class ImagePagerAdapter extends PagerAdapter {
        public ArrayList<Integer> imageIds;
        public LayoutInflater inflater;

        public ImagePagerAdapter(Context context, ArrayList<Integer> imageIds2) {
            // Keeps the activity's list itself, so getCount reflects that list's current size.
            this.imageIds = imageIds2;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            // Removes the same view instantiateItem returned, since that view is the page's key
            // object.
            viewGroup.removeView((View) obj);
        }

        @Override
        public int getCount() {
            return this.imageIds.size();
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            // Inflated with attachToRoot false and then added by hand, so the returned view is the
            // page itself, not the container.
            View inflate = this.inflater.inflate(R.layout.video_downloader_hep_frment, viewGroup, false);
            ((ImageView) inflate.findViewById(R.id.image)).setBackground(video_downloader_How_to_use.this.getResources().getDrawable(((Integer) this.imageIds.get(i)).intValue()));
            viewGroup.addView(inflate, 0);
            return inflate;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Works because instantiateItem returns the page view as its key.
            return view.equals(obj);
        }
    }
}
