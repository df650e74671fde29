/*
 * Stand-in for the Vivo ad SDK (not served by any registry here): a plain splash. loadAd hands a placeholder to onAdReady (tapping it is
 * onAdClick), then reports onAdShow, and onAdTimeOver once SHOW_MILLIS have passed untapped.
 */
package com.vivo.mobilead.unified.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.Placeholder;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoSplashAd {
    public static final long SHOW_MILLIS = 3000;
    private final Activity activity;
    private final UnifiedVivoSplashAdListener listener;
    private final AdParams params;

    public UnifiedVivoSplashAd(Activity activity, UnifiedVivoSplashAdListener listener, AdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    public void loadAd() {
        VivoAdError error = Placeholder.check(params);
        if (error != null) {
            listener.onAdFailed(error);
            return;
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable timeOver = listener::onAdTimeOver;
        View view = Placeholder.view(activity, "AD", 0xFF1565C0);
        view.setOnClickListener(v -> {
            handler.removeCallbacks(timeOver);
            listener.onAdClick();
        });
        listener.onAdReady(view);
        listener.onAdShow();
        handler.postDelayed(timeOver, SHOW_MILLIS);
    }
}
