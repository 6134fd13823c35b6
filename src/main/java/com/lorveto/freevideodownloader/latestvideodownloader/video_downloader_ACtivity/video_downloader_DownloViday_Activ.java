/*
 * Plays local videos from one of two shared lists and moves through them, with play/pause,
 * seeking, orientation toggling and an optional save to the app's folder. The intent extra "key"
 * chooses the list: 1 means VideoRepository.items, which also shows the save button, and any other
 * value means DownloadStore.Holder.records. The extra "pos" is the starting index. Previous, next
 * and playback completion wrap around the list and route through loadDownloadedFile or
 * loadPlaylistItem, which restart preparation. onPrepared then starts playback and the seek bar
 * updater. onCreate also requests a native ad for the ad container and shows an interstitial about
 * half the time.
 */
package com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import app.ads.AdHelper;
import app.ads.activity.DownloadAdListener;
import app.ads.activity.DownloadNativeAdListener;
import app.ads.media.VideoItem;
import app.ads.media.VideoRepository;
import app.download.list.DownloadRecord;
import app.ads.download.DownloadStore;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.lorveto.freevideodownloader.latestvideodownloader.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.ReadableByteChannel;
import java.util.List;
import java.util.Random;

/**
 * One instance serves as the click, media player and seek bar listener, so onClick dispatches on
 * the view id and the media callbacks all refer to the single videoView.
 */
public class video_downloader_DownloViday_Activ extends AppCompatActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener, SeekBar.OnSeekBarChangeListener{
    public SeekBar seekBar;
    public VideoView videoView;
    public ImageView prevButton, playPauseButton, nextButton, fullSizeButton, normalSizeButton, downloadButton;
    public TextView currentTimeView, totalTimeView;
    /**
     * Starts true because onPrepared begins playback without a tap, so the first tap on play/pause
     * pauses.
     */
    public boolean isPlaying = true;
    public String videoUrl;
    /**
     * Selects the list that position indexes: 1 means VideoRepository.items, any other value means
     * DownloadStore.Holder.records.
     */
    public int mode = 0;
    public AlertDialog.Builder dialogBuilder;
    public VideoItem currentFile;
    public DownloadRecord playlistItem;
    /**
     * Target folder for saved videos, built from external storage and the main activity's appName.
     */
    public File saveDir = new File(Environment.getExternalStorageDirectory() + "/" + video_downloader_MainActivity.appName + "/");
    /**
     * Only a starting value; the save dialog replaces it with the selected item's file before
     * copying.
     */
    public File sourceFile = new File(Environment.getExternalStorageDirectory() + "/Whatsapp/Media/.Statuses/");
    /**
     * position is the index into whichever list mode selects; duration is in milliseconds and is
     * set in onPrepared.
     */
    public int duration = 0, position;
    /**
     * Creates missing parent folders and the target, then copies the source's current length
     * starting at offset 0. An existing target is overwritten. A failed open or transfer throws
     * IOException after both channels are closed.
     */
    public void copyFile(File below_api_file, File file2, Context ctx) throws IOException {
        String copyLog = ".....video_copyFile.....file :" + below_api_file + "\n....file2 : " + file2;
        if (!file2.getParentFile().exists()) {
            file2.getParentFile().mkdirs();
        }
        if (!file2.exists()) {
            file2.createNewFile();
        }
        ReadableByteChannel src = new FileInputStream(below_api_file).getChannel();
        try {
            FileChannel dst = new FileOutputStream(file2).getChannel();

            try {
                // Copies exactly the source's length as measured now, so bytes appended to the
                // source later are not included.
                dst.transferFrom(src, 0, below_api_file.length());
                // The scan broadcast is sent only after a transfer that did not throw, so a failed
                // copy is never announced to the media scanner.
                Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                mediaScanIntent.setData(Uri.fromFile(file2));
                ctx.sendBroadcast(mediaScanIntent);
            } finally {
                dst.close();
            }
        } finally {
            src.close();
        }
    }

    /**
     * Returns true when both storage permissions are held, or always below API 23. Otherwise it
     * asks for both with request code 1 and returns false at once, because the user's answer
     * arrives later. Callers must therefore skip the work and let the user try again.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int writePermissionCheck = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int readPermissionCheck = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (writePermissionCheck == PackageManager.PERMISSION_GRANTED &&
                    readPermissionCheck == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_downloader_activnload_video_play);
        Intent intent = getIntent();
        // Index into the chosen list, defaulting to the first item when the extra is absent.
        position = intent.getIntExtra("pos", 0);
        mode = intent.getIntExtra("key",0);
        downloadButton = (ImageView)findViewById(R.id.download);
        // The save button is shown and wired only for the repository list, which is why the
        // download case in onClick also checks mode == 1.
        if (mode == 1) {
            videoUrl = VideoRepository.items.get(position).url;
            downloadButton.setVisibility(View.VISIBLE);
            downloadButton.setOnClickListener(this);
        }
        else {
            // Finishes before any view is wired when the record list is missing, so none of the
            // list lookups below run against a null list.
            if(DownloadStore.Holder.records == null){
                finish();
                return;
            }
            // In this mode the playable path is read from the record's path field.
            videoUrl = DownloadStore.Holder.records.get(position).path;
        }
        videoView = (VideoView) findViewById(R.id.videoPlayer);
        currentTimeView = (TextView) findViewById(R.id.tv_curr_time);
        totalTimeView = (TextView) findViewById(R.id.tv_total_time);
        seekBar = (SeekBar) findViewById(R.id.sb_seek_bar);
        prevButton = (ImageView) findViewById(R.id.iv_action_pre);
        playPauseButton = (ImageView) findViewById(R.id.iv_start_pause);
        nextButton = (ImageView) findViewById(R.id.iv_action_next);
        fullSizeButton = (ImageView) findViewById(R.id.iv_full_size);
        normalSizeButton = (ImageView) findViewById(R.id.iv_normal_size);

        prevButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        fullSizeButton.setOnClickListener(this);
        normalSizeButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        // Preparation is asynchronous; playback starts in onPrepared, not here.
        videoView.setVideoPath(videoUrl);
        videoView.setOnCompletionListener(this);
        videoView.setOnPreparedListener(this);
        videoView.setOnErrorListener(this);
        seekBar.setOnSeekBarChangeListener(this);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        // Kept in a field because populateNativeAd scales the ad media height by it later.
        screenHeight = metrics.heightPixels;

        adContainer = (FrameLayout) findViewById(R.id.hybridadsnative);
        RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) adContainer.getLayoutParams();
        // Sizes the ad container to 400/1280 of the screen height; for example, a 1920 px screen
        // gives 1920 * 400 / 1280 = 600 px.
        relativeParams.height = (screenHeight * 400) / 1280;
        AdLoader.Builder builder = new AdLoader.Builder(this, getResources().getString(R.string.natie_admob_app_id));
        builder.forUnifiedNativeAd(new DownloadNativeAdListener(this));

        // Video ads start muted so they do not play over the video being watched.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new DownloadAdListener(this)).build();

        adLoader.loadAd(new AdRequest.Builder().build());
        // nextInt(2) yields 0 or 1, so the interstitial appears on about half of the openings.
        int randome = new Random().nextInt(2);
        String randomeLog = "randome - " + randome;
        if (randome == 1) {
            AdHelper.showInterstitial();
        }
    }

    @Override
    public void onClick(View view) {
        // Play/pause follows the isPlaying flag rather than asking videoView, so the flag must be
        // kept in step wherever playback is started.
        switch (view.getId()) {
            case R.id.iv_start_pause:
                if (isPlaying) {
                    pauseVideo();
                    isPlaying = false;
                } else {
                    playVideo();
                    isPlaying = true;
                }

                break;
            case R.id.iv_action_pre:
                // Steps back with wrap-around; for example, with 5 items and position 0 the new
                // position is 4.
                int prePos = position;
                if(mode == 1){
                    if (prePos == 0) {
                        position = VideoRepository.items.size() - 1;
                        loadDownloadedFile(VideoRepository.items.get(position));
                    } else {
                        --position;
                        loadDownloadedFile(VideoRepository.items.get(position));
                    }
                }else{
                    if (prePos == 0) {
                        position = DownloadStore.Holder.records.size() - 1;
                        loadPlaylistItem(DownloadStore.Holder.records.get(position));
                    } else {
                        --position;
                        loadPlaylistItem(DownloadStore.Holder.records.get(position));
                    }
                }
                break;
            case R.id.iv_action_next:
                // Steps forward with wrap-around; the last index goes back to 0.
                if(mode == 1){
                    if (position == VideoRepository.items.size() - 1) {
                        position = 0;
                        loadDownloadedFile(VideoRepository.items.get(position));
                    } else {
                        ++position;
                        loadDownloadedFile(VideoRepository.items.get(position));
                    }
                }
                else {
                    if (position == DownloadStore.Holder.records.size() - 1) {
                        position = 0;
                        loadPlaylistItem(DownloadStore.Holder.records.get(position));
                    } else {
                        ++position;
                        loadPlaylistItem(DownloadStore.Holder.records.get(position));
                    }
                }
                break;
            case R.id.iv_full_size:
                // Forces landscape and swaps the two size buttons so that only the opposite action
                // is offered.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                fullSizeButton.setVisibility(View.GONE);
                normalSizeButton.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_normal_size:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                normalSizeButton.setVisibility(View.GONE);
                fullSizeButton.setVisibility(View.VISIBLE);
                break;
            case R.id.download:
                // Only the repository list can be saved; in the other mode the tap does nothing.
                if(mode == 1) {
                    dialogBuilder = new AlertDialog.Builder(this);
                    AlertDialog.Builder params = dialogBuilder;
                    params.setTitle("Video Save !!!");
                    params.setMessage("Do you want video save to gallery ?");
                    params.setCancelable(false);
                    params.setPositiveButton("Save", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Copies the currently shown item's file to saveDir under its
                            // fileName. An IOException is only printed, so no toast appears on
                            // failure.
                            if (checkStoragePermission()) {
                                sourceFile = new File(VideoRepository.items.get(position).url);
                                String fileName = VideoRepository.items.get(position).fileName;
                                File destinationFile = new File(saveDir + "/" + fileName);
                                try {
                                    copyFile(sourceFile, destinationFile, video_downloader_DownloViday_Activ.this);
                                    Toast.makeText(video_downloader_DownloViday_Activ.this, "Download Sucessfully", Toast.LENGTH_LONG).show();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Without permission the request is raised and nothing is copied,
                                // so the user has to tap Save again after granting it.
                                checkStoragePermission();
                            }
                        }
                    });
                    params.setNegativeButton("Cancle", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    dialogBuilder.create().show();
                }
                break;
        }
    }

    /**
     * The icon shows the action the next tap will take: play while paused, pause while playing.
     */
    public void pauseVideo() {
        playPauseButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_play));
        videoView.pause();
    }

    public void playVideo() {
        playPauseButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_pause));
        videoView.start();
    }

    /**
     * Starts playback without touching the icon or isPlaying; onPrepared uses it.
     */
    public void resumeVideo() {
        videoView.start();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Auto-advances with the same wrap-around as the next button, so a list plays in a loop.
        if(mode == 1){
            if (position == VideoRepository.items.size() - 1) {
                position = 0;
                loadDownloadedFile(VideoRepository.items.get(position));
            } else {
                ++position;
                loadDownloadedFile(VideoRepository.items.get(position));
            }
        } else {
            if (position == DownloadStore.Holder.records.size() - 1) {
                position = 0;
                loadPlaylistItem(DownloadStore.Holder.records.get(position));
            } else {
                ++position;
                loadPlaylistItem(DownloadStore.Holder.records.get(position));
            }
        }
    }

    /**
     * Refreshes the seek bar and time label, then reposts itself every 100 ms while the video
     * plays. If playback is not running when it fires, the chain stops, and onPrepared is the only
     * place here that starts it again.
     */
    public Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (seekBar != null) {
                seekBar.setProgress(videoView.getCurrentPosition());
                currentTimeView.setText(formatTime(videoView.getCurrentPosition()));
            }
            if (videoView.isPlaying()) {
                seekBar.postDelayed(progressUpdater, 100);
            }
        }
    };

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }


    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        duration = mediaPlayer.getDuration();
        mediaPlayer.setVolume(60, 60);
        // The seek bar range is the duration in milliseconds, so a progress value maps directly to
        // a seekTo position.
        seekBar.setMax(mediaPlayer.getDuration());
        // The first refresh runs 1000 ms after preparation; after that the updater reposts every
        // 100 ms.
        seekBar.postDelayed(progressUpdater, 1000);
        totalTimeView.setText(formatTime(duration));
        resumeVideo();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user seek; the updater's own setProgress calls report fromUser false
        // and would otherwise cause seek loops.
        if (fromUser) {
            videoView.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Switching the path triggers a new preparation, so onPrepared runs again and resets the seek
     * bar maximum and the updater for the new video.
     */
    public void loadPlaylistItem(DownloadRecord item) {
        playlistItem = item;
        videoUrl = playlistItem.path;
        videoView.setVideoPath(videoUrl);
        playVideo();
        isPlaying = true;
    }

    public void loadDownloadedFile(VideoItem item) {
        currentFile = item;
        videoUrl = currentFile.url;
        videoView.setVideoPath(videoUrl);
        playVideo();
        isPlaying = true;
    }

    /**
     * Shows minutes and seconds within the hour and drops whole hours. For example, 3725000 ms
     * leaves 125000 ms after removing the hour, which gives 2 minutes and 5 seconds and the text
     * "02:05".
     */
    public final String formatTime(long millis) {
        StringBuffer buf = new StringBuffer();

        long minutes = (millis % (1000 * 60 * 60)) / (1000 * 60);
        long seconds = ((millis % (1000 * 60 * 60)) % (1000 * 60)) / 1000;

        buf.append(String.format("%02d", minutes))
                .append(":")
                .append(String.format("%02d", seconds));

        return buf.toString();
    }

    /**
     * Set in onCreate before the ad request is made; populateNativeAd scales against it.
     */
    public int screenHeight = 0;
    /**
     * 1 gives the ad media a base height of 160, and 0 collapses it to zero height.
     */
    public int mediaSizeMode = 1;
    public FrameLayout adContainer;
    public UnifiedNativeAd nativeAd;

    /**
     * Binds an already loaded unified native ad to the given view. It sizes the media, chooses
     * video or image, fills headline, button, icon and advertiser, and registers the ad last.
     */
    public final void populateNativeAd(UnifiedNativeAd ad, UnifiedNativeAdView adView) {
        //A VideoController controls videoplayback within an ad by providing an interface to stop, start, and manage the ad.
        VideoController vc = ad.getVideoController();

        vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });

        MediaView mediaView = adView.findViewById(R.id.ad_media);
        ImageView mainImageView = adView.findViewById(R.id.ad_image);

        // Multiplying before dividing keeps integer precision; for example, with screenHeight 1920
        // the result is 160 * 1920 / 1280 = 240.
        int mediaHeight = (mediaSizeMode == 0 ? 0 : 160);
        mediaHeight = mediaHeight * screenHeight / 1280;
        String mediaSizeLog = ">>>>>media view size  = " + mediaHeight;
        ((LinearLayout.LayoutParams) mediaView.getLayoutParams()).height = mediaHeight;
        ((LinearLayout.LayoutParams) mainImageView.getLayoutParams()).height = mediaHeight;

        // Apps can check the VideoController's hasVideoContent property to determine
        // if the NativeAd has a video asset.
        if (vc.hasVideoContent()) {
            // Ads with video use the MediaView and hide the image view; otherwise the first image,
            // if there is one, fills the image view and the MediaView is hidden.
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
            vc.getAspectRatio();
        }
        else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            List<NativeAd.Image> images = ad.getImages();
            if(images.size() > 0)
                mainImageView.setImageDrawable(images.get(0).getDrawable());
        }

        // Registering each child view tells the ad view which asset each one shows; this must
        // happen before setNativeAd.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(ad.getHeadline());
        ((Button) adView.getCallToActionView()).setText(ad.getCallToAction());

        // Icon and advertiser are hidden when the ad has none.
        if (ad.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    ad.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (ad.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.GONE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(ad.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Assign native ad object to the native view.
        adView.setNativeAd(ad);
    }
}
