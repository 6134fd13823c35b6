/*
 * A Robolectric test that follows the real launch path. It resolves the manifest's launcher
 * activity, runs it and lets its delayed work fire. It then starts the activity the launcher
 * started and checks that this is the main activity. The visible view tree is printed as lines of
 * id names and texts, and two ids must appear in it.
 */
package com.lorveto.freevideodownloader.latestvideodownloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app as Android does: the launcher activity from the manifest, past its splash, and
 * prints the screen it lands on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void startsAtTheHomeScreen() throws Exception {
        // Asking the package manager instead of naming a class keeps the test on whichever
        // activity the manifest marks as the launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = (Activity) Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("launcher: " + splash.getClass().getSimpleName());
        // Advances the main looper's clock three seconds so delays posted by the splash run; after
        // that the splash is expected to be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        // Robolectric records started intents instead of launching them, so the next screen is
        // built by hand from this intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = (Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(video_downloader_MainActivity.class, main.getClass());
        System.out.println("screen: " + main.getClass().getSimpleName());
        StringBuilder screen = new StringBuilder();
        print(main.getWindow().getDecorView(), screen);
        System.out.print(screen);
        assertTrue(screen.toString().contains("id/vimeo"));
        assertTrue(screen.toString().contains("id/browser"));
    }

    private static void print(View view, StringBuilder out) {
        // A hidden view returns early, so its whole subtree is left out.
        if (!view.isShown()) {
            return;
        }
        if (view.getId() != View.NO_ID) {
            // Resource names look like package:id/name; the regex strips everything up to the
            // colon, leaving for example id/vimeo, which the assertions search for.
            out.append("  ").append(view.getResources().getResourceName(view.getId()).replaceAll(".*:", ""));
            out.append(view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "").append('\n');
        } else if (view instanceof TextView) {
            out.append("  \"").append(((TextView) view).getText()).append("\"\n");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
