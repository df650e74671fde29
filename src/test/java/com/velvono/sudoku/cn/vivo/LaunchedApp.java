package com.velvono.sudoku.cn.vivo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;

import app.talnero.bridge.TalneRoWebBridge;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app as a person has it after the first launch: MainActivity started as Android starts it,
 * the privacy page agreed to, the game loaded; with what the page hears back from the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class LaunchedApp {
    protected ActivityController<MainActivity> app;
    protected MainActivity activity;
    protected TalneRoWebBridge bridge;

    public static ActivityController<MainActivity> start() {
        // setup() creates, starts, resumes and shows the activity, and the focus change follows as
        // on a device; idle() then runs what these posted, such as showing the privacy dialog.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        idle();
        return app;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static Dialog showingDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that was never created fails the test, while one created and already dismissed
        // gives null, so callers can tell the two apart.
        assertNotNull("no dialog", dialog);
        return dialog.isShowing() ? dialog : null;
    }

    public static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Runs the work the click posted before the caller's next step.
        idle();
    }

    @Before
    public void launch() {
        app = start();
        click(showingDialog(), R.id.btnOk);
        activity = app.get();
        // The cast throws ClassCastException if the activity's controller is another type.
        bridge = (TalneRoWebBridge) activity.controller;
        // Drains the launch tasks so that a test starts with no page events pending; their URLs
        // are dropped.
        events();
    }

    /**
     * Runs the main looper's tasks one by one and returns each URL the WebView was given meanwhile.
     */
    public List<String> events() {
        List<String> urls = new ArrayList<>();
        WebView webView = activity.webView;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        String last = shadowOf(webView).getLastLoadedUrl();
        while (!looper.isIdle()) {
            // Only the URL loaded last in each task is seen, so an earlier load within the same
            // task is missed.
            looper.runOneTask();
            String url = shadowOf(webView).getLastLoadedUrl();
            // This is a reference comparison, so a load of equal text still counts when it is a
            // different String object.
            if (url != last) {
                urls.add(url);
                last = url;
            }
        }
        return urls;
    }

    /**
     * The data of the page event `name` among the events that the looper's tasks post now.
     */
    public JSONObject event(String name) throws Exception {
        List<String> urls = events();
        String prefix = "javascript:talneRo." + name + "(";
        for (String url : urls) {
            if (url.startsWith(prefix)) {
                // Drops the prefix and the final ')'. For example,
                // "javascript:talneRo.x({\"a\":1})" gives {"a":1}. Only the first match is
                // returned, and the other drained events are gone.
                return new JSONObject(url.substring(prefix.length(), url.length() - 1));
            }
        }
        fail("no " + name + " in " + urls);
        // Never reached, because fail throws.
        return null;
    }
}
