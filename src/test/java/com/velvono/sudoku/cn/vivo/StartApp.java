/*
 * Launches MainActivity once, lets the main looper settle, then prints a text sketch of what is in
 * front. That is the latest dialog if it is showing, otherwise the activity's window. print walks
 * the view tree depth first.
 */
package com.velvono.sudoku.cn.vivo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start under Robolectric: launches MainActivity as Android does (create, start, resume,
 * window focus) and prints what the screen then shows. It presses nothing. README's start command
 * runs it; the test command leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // windowFocusChanged(true) follows setup, as Android gives focus after resume; the chain
        // returns the activity itself.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
        // Idling runs tasks the launch posted, such as showing a dialog, before the screen is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // getLatestDialog may return null or a dialog already dismissed, so both cases are checked
        // before it is printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        StringBuilder screen = new StringBuilder();
        if (dialog != null && dialog.isShowing()) {
            print(dialog.getWindow().getDecorView(), screen);
        } else {
            print(activity.getWindow().getDecorView(), screen);
        }
        System.out.println("== " + activity.getTitle() + " shows:\n" + screen);
    }

    private static void print(View view, StringBuilder out) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // The WebView check comes first because WebView is also a ViewGroup; it prints the last
        // loaded URL instead of walking its children.
        if (view instanceof WebView) {
            out.append("[web page ").append(shadowOf((WebView) view).getLastLoadedUrl()).append("]\n");
        } else if (view instanceof TextView) {
            // Button extends TextView, so both land here; a button's text is bracketed, for
            // example an OK button prints as [OK].
            out.append(view instanceof Button ? "[" + ((TextView) view).getText() + "]" : ((TextView) view).getText()).append('\n');
        } else if (view instanceof ViewGroup) {
            // Children print in index order, so the output follows the layout's order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
