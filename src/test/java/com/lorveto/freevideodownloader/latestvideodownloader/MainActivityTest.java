/*
 * Robolectric tests of the main activity's own behavior: the storage permission result, the
 * back-press close dialog and recreation. Each test starts the activity, feeds it a result or a
 * back press directly, and reads the toast, dialog, started intent or fragment count that follows.
 * Permission results are sent with request code 1, the code the activity uses for its own request.
 */
package com.lorveto.freevideodownloader.latestvideodownloader;

import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.dialog;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.idle;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.mainController;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.message;
import static com.lorveto.freevideodownloader.latestvideodownloader.TestSupport.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import app.ads.nativeads.MainFragment;

import com.lorveto.freevideodownloader.latestvideodownloader.video_downloader_ACtivity.video_downloader_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Both storage permissions, in the order passed to onRequestPermissionsResult. A result of 0
     * means granted and -1 means denied.
     */
    private static final String[] STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    @Test
    public void grantedStorageIsConfirmed() {
        video_downloader_MainActivity main = startMain();
        // The start must have requested permissions with code 1, which the results below reuse.
        assertEquals(1, shadowOf(main).getLastRequestedPermission().requestCode);
        main.onRequestPermissionsResult(1, STORAGE, new int[]{0, 0});
        assertEquals("Permission granted successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedStorageLeadsToTheAppSettings() {
        video_downloader_MainActivity main = startMain();
        // A denial with both results -1 shows the Required Permissions dialog; its negative button
        // only dismisses it.
        main.onRequestPermissionsResult(1, STORAGE, new int[]{-1, -1});
        AlertDialog dialog = (AlertDialog) dialog();
        assertEquals("Required Permissions", ((android.widget.TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());

        // Discards any intent already queued so the next read is the settings intent from the
        // positive button.
        shadowOf(main).getNextStartedActivity();
        main.onRequestPermissionsResult(1, STORAGE, new int[]{-1, -1});
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        // The settings intent targets this package through a package: URI.
        assertEquals("package:" + main.getPackageName(), settings.getDataString());
    }

    @Test
    public void rotationKeepsOneMainScreen() {
        // recreate destroys and rebuilds the activity as a rotation does, and afterwards exactly
        // one MainFragment may exist.
        ActivityController<video_downloader_MainActivity> main = mainController().recreate();
        idle();
        assertEquals(1, TestSupport.count(main.get().getSupportFragmentManager(), MainFragment.class));
    }

    @Test
    public void backAsksBeforeClosing() {
        video_downloader_MainActivity main = startMain();
        // the splash has finished, so the main screen is not the task's root
        shadowOf(main).setIsTaskRoot(false);
        // Back on a main screen that is not the task root asks first. The negative button keeps
        // the activity open; the positive button finishes it.
        main.onBackPressed();
        AlertDialog dialog = (AlertDialog) dialog();
        assertEquals("Are you sure you want to close this app ?", message(dialog));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
    }
}
