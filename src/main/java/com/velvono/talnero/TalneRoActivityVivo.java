package com.velvono.talnero;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import app.talnero.bridge.TalneRoHost;
import app.talnero.bridge.TalneRoWebBridge;
import app.talnero.bridge.TalneRoBridge;
import app.talnero.bridge.TalneRoUtils;

import com.velvono.talnero.base.TalneRoActivity;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

/**
 * Vivo flavour of the game host: adds the Vivo detail page, app key and secret, a splash activity,
 * and routes back presses through the Vivo exit dialog.
 */
public class TalneRoActivityVivo extends TalneRoActivity implements TalneRoHost {

    public String appKey = "", appSecret = "";
    public Class<?> splashClass = null;

    @Override
    public void prepareDetailUrl() {
        // The app id is appended to this prefix, so it must end with "appId=".
        detailUrl = "https://h5coml.vivo.com.cn/h5coml/appdetail_h5/browser_v2/index.html?appId=";
    }

    /**
     * Passes the privacy page's layout and view ids through to the base class unchanged;
     * splashClass must be non-null unless loadGame is always called with delaySplash true.
     */
    public void setupViews(WebView web, FrameLayout container, int privacyLayoutId, int privacyTextId, int privacyOkId, int privacyQuitId, Class<?> splashClass, String appId, String appKey, String appSecret, String gameName, String[] gameIds) {
        super.initialize(web, container, privacyLayoutId, privacyTextId, privacyOkId, privacyQuitId, appId, gameName, gameIds);
        this.splashClass = splashClass;
        this.appKey = appKey;
        this.appSecret = appSecret;
    }

    @Override
    public TalneRoBridge createController() {
        return new TalneRoWebBridge(this, this.webView, this.container, this,
                this.detailUrl, this.appId, this.appKey, this.appSecret);
    }

    @Override
    public void tryStart() {
        // The final false here, unlike the base class's true, is passed on to the privacy check;
        // an accepted policy goes straight to loading the game.
        boolean inited = TalneRoUtils.checkPrivacy(this, webView, this,
                privacyLayoutId, privacyTextId, privacyOkId, privacyQuitId, false);
        if (!inited) {
            TalneRoBridge.prepareGame(this, this.gameName, this.versionName, this.isDebuggable());
            return;
        }
        onPrivacyAccepted(false);
    }

    @Override
    public void onGameStateChanged(boolean newGame) {}

    @Override
    public void loadGame(boolean delaySplash) {
        // The Vivo SDK is told about consent before the bridge is created, so SDK calls made while
        // the game opens follow agreement.
        VivoUnionSDK.onPrivacyAgreed(this);

        this.controller = createController();
        this.webView.addJavascriptInterface(this.controller, "_talneRoNative");
        ((TalneRoWebBridge) this.controller).handleIntent(getIntent());

        // Unlike the base class there is no null check, so gameIds must be set by setupViews
        // before the game loads.
        if (gameIds.length > 0) {
            this.controller.openLastOrDefault(this.gameName, gameIds);
        } else {
            this.controller.openGame(this.gameName);
        }

        // Show the splash ad unless the caller asked to skip it
        if (!delaySplash) {
            startActivity(new Intent(this, this.splashClass));
        }
    }

    @Override
    public void showPrivacyPolicy() {
        TalneRoUtils.showPrivacyDialog(this, webView,
                privacyLayoutId, privacyTextId, privacyOkId, privacyQuitId, false);
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly; the activity closes only when the Vivo exit dialog is
        // confirmed, and cancelling keeps the game running.
        VivoUnionSDK.exit(this,new VivoExitCallback(){
            @Override
            public void onExitConfirm() {
                TalneRoActivityVivo.this.finish();
            }

            @Override
            public void onExitCancel() {
            }
        });
    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The base class stores the new intent first, so getIntent here returns the intent just
        // delivered; before the game loads there is no bridge to pass it to.
        if (this.controller != null) {
            ((TalneRoWebBridge) this.controller).handleIntent(getIntent());
        }
    }

}
