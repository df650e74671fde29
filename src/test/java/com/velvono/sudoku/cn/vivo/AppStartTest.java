/*
 * Starts MainActivity under Robolectric and checks the privacy gate. Nothing loads until OK is
 * pressed. OK unpacks the game under the files directory, loads its index.html, registers the
 * controller as _talneRoNative and starts SplashActivity. Because consent is stored, a second
 * launch skips the page. Quit finishes the activity with nothing loaded, and back in the game asks
 * through an exit dialog.
 */
package com.velvono.sudoku.cn.vivo;

import static com.velvono.sudoku.cn.vivo.LaunchedApp.click;
import static com.velvono.sudoku.cn.vivo.LaunchedApp.idle;
import static com.velvono.sudoku.cn.vivo.LaunchedApp.showingDialog;
import static com.velvono.sudoku.cn.vivo.LaunchedApp.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void agreeLoadsGameAndSplashThenNextLaunchSkipsThePage() throws Exception {
        MainActivity activity = start().get();
        Dialog page = showingDialog();
        assertTrue(((TextView) page.findViewById(R.id.textViewPrivacy)).getText().toString().startsWith("Privacy policy"));
        assertNull(shadowOf(activity.webView).getLastLoadedUrl());

        click(page, R.id.btnOk);
        // The game directory is the MD5 of "sudoku_v1.0.0" in hex. Signum 1 reads the digest as a
        // positive number, and %032x pads it to 32 digits so leading zeros are kept.
        String md5 = String.format("%032x", new BigInteger(1,
                MessageDigest.getInstance("MD5").digest("sudoku_v1.0.0".getBytes("UTF-8"))));
        File index = new File(activity.getFilesDir(), "gs/" + md5 + "/index.html");
        assertTrue(index.exists());
        assertEquals("file://" + index.getAbsolutePath(), shadowOf(activity.webView).getLastLoadedUrl());
        assertSame(activity.controller, shadowOf(activity.webView).getJavascriptInterface("_talneRoNative"));
        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());

        // The second start shares the stored preferences, so the recorded consent skips the page
        // and the game loads at once.
        MainActivity again = start().get();
        assertNull(showingDialog());
        assertEquals("file://" + index.getAbsolutePath(), shadowOf(again.webView).getLastLoadedUrl());
        assertEquals(SplashActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void quitClosesTheAppWithNothingLoaded() {
        MainActivity activity = start().get();
        click(showingDialog(), R.id.btnQuit);
        assertTrue(activity.isFinishing());
        // Quitting at the page means the controller is never created.
        assertNull(activity.controller);
        assertNull(shadowOf(activity.webView).getLastLoadedUrl());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backInTheGameAsksTheExitDialog() {
        MainActivity activity = start().get();
        click(showingDialog(), R.id.btnOk);
        // The negative button keeps the game running, and the positive one finishes the activity.
        activity.onBackPressed();
        ((AlertDialog) showingDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ((AlertDialog) showingDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
