/*
 * Drives SplashActivity and the splash ad it loads, checking when it finishes. It finishes when
 * the ad's time runs out, at once or on resume if the time passed while it was paused. It also
 * finishes when the ad is tapped or fails, and when exit is confirmed in the back dialog;
 * cancelling keeps it open.
 */
package com.velvono.sudoku.cn.vivo;

import static com.velvono.sudoku.cn.vivo.LaunchedApp.idle;
import static com.velvono.sudoku.cn.vivo.LaunchedApp.showingDialog;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * setup() runs create, start and resume, so each test begins with the ad view already in
     * adContainer.
     */
    private final ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();

    private void adTimeIsUp() {
        // Moves the main looper's clock forward by the ad's show time, running what was posted for
        // that delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(UnifiedVivoSplashAd.SHOW_MILLIS));
    }

    @Test
    public void closesWhenItsAdEndsOrOnReturnIfItEndedWhilePaused() {
        assertTrue(splash.get().adContainer.getChildCount() == 1);
        splash.pause();
        // The time runs out while the splash is paused, yet it stays; finishing waits for resume.
        adTimeIsUp();
        assertFalse(splash.get().isFinishing());
        splash.resume();
        assertTrue(splash.get().isFinishing());

        // A second splash that stays in the foreground finishes as soon as the time is up.
        SplashActivity shown = Robolectric.buildActivity(SplashActivity.class).setup().get();
        adTimeIsUp();
        assertTrue(shown.isFinishing());
    }

    @Test
    public void closesWhenItsAdIsTappedOrFails() {
        // Tapping the ad view finishes the splash at once, without waiting for the time.
        splash.get().adContainer.getChildAt(0).performClick();
        assertTrue(splash.get().isFinishing());

        // An empty string is expected to make the ad load fail, which must also finish the splash.
        SplashActivity failing = Robolectric.buildActivity(SplashActivity.class).create().start().resume().get();
        failing.loadAd("");
        assertTrue(failing.isFinishing());
    }

    @Test
    public void backAsksTheExitDialog() {
        // Back brings up the exit dialog; its negative button cancels and leaves the splash
        // running.
        splash.get().onBackPressed();
        ((AlertDialog) showingDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(splash.get().isFinishing());
        // The positive button confirms exit and finishes the splash; idle() runs what the click
        // posts.
        splash.get().onBackPressed();
        ((AlertDialog) showingDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(splash.get().isFinishing());
    }
}
