/*
 * Base host activity that runs a game inside a WebView through a bridge object. initialize stores
 * the views, the privacy dialog ids, the app id and the game name and ids, reads the version name
 * and applies immersive mode. On the first window focus, tryStart runs the privacy check. If the
 * check returns false, it calls prepareGame and stops; otherwise onPrivacyAccepted calls loadGame.
 * loadGame builds the bridge with createController, exposes it to JavaScript and opens a game.
 * Pause, resume and activity results are passed on to the bridge once it exists.
 */
package com.velvono.talnero.base;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.talnero.bridge.TalneRoBridge;
import app.talnero.bridge.TalneRoUtils;

public class TalneRoActivity extends AppCompatActivity implements TalneRoUtils.TalneRoCallback {
    /**
     * Null until loadGame runs; each forwarding method checks for that first.
     */
    public TalneRoBridge controller = null;
    /**
     * Ensures tryStart runs on the first focus gain only.
     */
    public boolean started = false;
    public WebView webView = null;
    public FrameLayout container = null;
    /**
     * Stays -1 until initialize sets the privacy layout and view ids.
     */
    public int privacyLayoutId = -1;
    public int privacyTextId = -1;
    public int privacyOkId = -1;
    public int privacyQuitId = -1;
    public String detailUrl = "";
    public String appId = "";
    public String gameName = "";
    /**
     * Filled from the package info in initialize, or 1.0.0 if that lookup throws.
     */
    public String versionName = "";
    /**
     * Null until initialize; the base loadGame treats null like an empty array.
     */
    public String[] gameIds;

    /**
     * Hides the navigation bar with sticky immersive flags and, from Lollipop on, makes it black;
     * any exception is swallowed.
     */
    public void applyImmersiveMode() {
        try {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(Color.BLACK);
            }
        } catch (Exception ignored) {
        }
    }

    public void initialize(WebView web, FrameLayout container, int privacyLayoutId, int privacyTextId, int privacyOkId, int privacyQuitId, String appId, String gameName, String[] gameIds) {
        this.webView = web;
        this.container = container;
        this.privacyLayoutId = privacyLayoutId;
        this.privacyTextId = privacyTextId;
        this.privacyOkId = privacyOkId;
        this.privacyQuitId = privacyQuitId;
        this.appId = appId;
        this.gameName = gameName;
        this.gameIds = gameIds;
        try {
            PackageInfo packageInfo = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            versionName = "1.0.0";
        }

        // Subclass hook that sets detailUrl, called after the ids and names are stored.
        prepareDetailUrl();
        applyImmersiveMode();
    }

    /**
     * Leaves detailUrl empty unless overridden.
     */
    public void prepareDetailUrl() {
    }

    public void tryStart() {
        // The base passes true as the last checkPrivacy argument; the vivo subclass passes false.
        boolean inited = TalneRoUtils.checkPrivacy(this, this.webView, this,
                privacyLayoutId, privacyTextId, privacyOkId, privacyQuitId, true);
        if (!inited) {
            // Privacy not yet settled: the game is prepared and loading happens only through
            // onPrivacyAccepted.
            TalneRoBridge.prepareGame(this, this.gameName, this.versionName, this.isDebuggable());
            return;
        }
        // Privacy already accepted, so loading starts at once with newGame false.
        onPrivacyAccepted(false);
    }

    /**
     * Needs createController overridden to return a bridge, because the open calls below
     * dereference it.
     */
    public void loadGame(boolean delaySplash) {
        this.controller = createController();
        // Expose the bridge to the game's JavaScript
        this.webView.addJavascriptInterface(this.controller, "_talneRoNative");

        // Null or empty game ids open the named game directly; otherwise the last or a default game
        // is picked from them.
        if (gameIds != null && gameIds.length > 0) {
            this.controller.openLastOrDefault(this.gameName, gameIds);
        } else {
            this.controller.openGame(this.gameName);
        }
    }



    /**
     * Returns null here; subclasses supply the actual bridge.
     */
    public TalneRoBridge createController() {
        return null;
    }

    /**
     * Reads FLAG_DEBUGGABLE from the application info and returns false if that read throws.
     */
    public boolean isDebuggable() {
        boolean ret = false;
        try {
            ret = (this.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception ignored) {
        }

        return ret;
    }

    @Override
    public void onPrivacyAccepted(boolean newGame) {
        // newGame becomes loadGame's delaySplash flag, so accepting with true loads without the
        // vivo splash.
        loadGame(newGame);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that arrive before loadGame are not passed on.
        if (this.controller != null) {
            this.controller.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls return it instead of the launch intent.
        this.setIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.controller != null) {
            this.controller.onAppHide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Immersive mode is applied again on every resume, before the bridge is told the app is
        // showing.
        applyImmersiveMode();
        if (this.controller != null) {
            this.controller.onAppShow();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only the first focus gain starts the game; started stays true after that, so refocusing
        // does not repeat the privacy check.
        if (started == false && hasFocus) {
            started = true;
            tryStart();
        }

    }
}
