package com.lorveto.freevideodownloader.latestvideodownloader;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.os.SystemClock;
import android.widget.TextView;

import app.ads.nativeads.MainFragment;
import app.video.downloader.core.tabs.list.TabDatabaseClient;

import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

/** Starts the app's screens the way the app does and reads what they show. */
public class TestSupport {

    public static video_downloader_MainActivity startMain() {
        return mainController().get();
    }

    public static ActivityController<video_downloader_MainActivity> mainController() {
        MainFragment.startTab = 0;
        ActivityController<video_downloader_MainActivity> controller = Robolectric.buildActivity(video_downloader_MainActivity.class).setup();
        idle();
        return controller;
    }

    /** The fragment the main screen shows under the tag, if it is visible. */
    public static Fragment visible(String tag) {
        Fragment fragment = MainFragment.fragmentManager.findFragmentByTag(tag);
        return fragment != null && fragment.isVisible() ? fragment : null;
    }

    /** How many fragments of the type the manager holds. */
    public static int count(FragmentManager manager, Class<? extends Fragment> type) {
        int count = 0;
        for (Fragment fragment : manager.getFragments()) {
            count += type.isInstance(fragment) ? 1 : 0;
        }
        return count;
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity the given one asked for last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("started " + intent.getComponent());
        }
        return start(type, intent);
    }

    /** Empties the browser's tab store, which outlives a test. */
    public static void clearTabs() throws InterruptedException {
        Thread thread = new Thread(() -> TabDatabaseClient.getInstance(RuntimeEnvironment.getApplication()).appDatabase.clearAllTables());
        thread.start();
        thread.join();
    }

    public static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, for work on other threads. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = SystemClock.uptimeMillis() + 15000;
        while (!condition.call()) {
            if (SystemClock.uptimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    /** The list of the downloads tabs' page of the given type, laid out. */
    public static RecyclerView downloadsPage(Class<? extends Fragment> type) {
        for (Fragment page : visible("download").getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return layout((RecyclerView) page.getView().findViewById(R.id.recyclerview));
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /** Lays a list out off screen, so its rows exist. */
    public static RecyclerView layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }
}
