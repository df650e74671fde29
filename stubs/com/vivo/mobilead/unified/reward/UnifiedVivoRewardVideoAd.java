/*
 * Stand-in for the Vivo ad SDK (not served by any registry here): a plain reward video, a full-screen placeholder (see FullScreenAd) that
 * "plays" for VIDEO_MILLIS, after which the reward is earned (onRewardVerify).
 */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.FullScreenAd;

public class UnifiedVivoRewardVideoAd extends FullScreenAd {
    public static final long VIDEO_MILLIS = 5000;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final UnifiedVivoRewardVideoAdListener listener;
    private Runnable watched;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        super(params, listener);
        this.listener = listener;
    }

    public void showAd(Activity host) {
        final TextView view = show(host, "VIDEO", 0xFF6A1B9A);
        if (view == null) return;
        watched = () -> {
            view.setText("REWARD");
            listener.onRewardVerify();
        };
        handler.postDelayed(watched, VIDEO_MILLIS);
    }

    @Override
    protected void onClosed() {
        handler.removeCallbacks(watched);
    }
}
