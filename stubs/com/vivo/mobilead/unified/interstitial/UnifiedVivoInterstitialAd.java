/*
 * Stand-in for the Vivo ad SDK (not served by any registry here): a plain interstitial. A load makes one showing ready; showAd puts a full-screen
 * placeholder up (tapping it is onAdClick) and closing it is onAdClose.
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.Placeholder;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoInterstitialAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private boolean ready = false;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        VivoAdError error = Placeholder.check(params);
        ready = error == null;
        if (ready) {
            listener.onAdReady();
        } else {
            listener.onAdFailed(error);
        }
    }

    public void showAd() {
        if (!ready) return;
        ready = false;
        TextView view = Placeholder.view(activity, "AD", 0xFFE65100);
        view.setOnClickListener(v -> listener.onAdClick());
        Placeholder.fullScreen(activity, view, listener::onAdClose);
        listener.onAdShow();
    }
}
