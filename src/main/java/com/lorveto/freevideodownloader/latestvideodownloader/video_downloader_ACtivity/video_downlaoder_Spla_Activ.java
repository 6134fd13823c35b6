package com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.ads.AdHelper;

import com.lorveto.freevideodownloader.latestvideodownloader.R;

public class video_downlaoder_Spla_Activ extends Activity {

    private final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.video_downloader_acti_spsh_);

        // Starts loading the interstitial early so it can be ready later, and sets
        // rebuildMainScreen to 1 on every launch.
        AdHelper.loadInterstitial(this);
        AdHelper.rebuildMainScreen = 1;

        // After 3000 ms opens the main screen and finishes, so Back does not return here. Leaving
        // before then (Back) drops the pending start in onDestroy.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(video_downlaoder_Spla_Activ.this, video_downloader_MainActivity.class);
                startActivity(i);
                finish();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
