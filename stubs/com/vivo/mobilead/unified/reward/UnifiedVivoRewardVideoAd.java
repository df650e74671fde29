/*
 * Stand-in for the Vivo ad SDK (not served by any registry here): a plain reward video. A load makes one showing ready; showAd puts a full-screen
 * placeholder up that "plays" for VIDEO_MILLIS, after which the reward is earned (onRewardVerify);
 * closing it, before or after, is onAdClose.
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.Placeholder;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoRewardVideoAd {
    public static final long VIDEO_MILLIS = 5000;
    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private boolean ready = false;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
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

    public void showAd(Activity host) {
        if (!ready) return;
        ready = false;
        final TextView view = Placeholder.view(host, "VIDEO", 0xFF6A1B9A);
        view.setOnClickListener(v -> listener.onAdClick());
        final Handler handler = new Handler(Looper.getMainLooper());
        final Runnable watched = () -> {
            view.setText("REWARD");
            listener.onRewardVerify();
        };
        Placeholder.fullScreen(host, view, () -> {
            handler.removeCallbacks(watched);
            listener.onAdClose();
        });
        listener.onAdShow();
        handler.postDelayed(watched, VIDEO_MILLIS);
    }
}
