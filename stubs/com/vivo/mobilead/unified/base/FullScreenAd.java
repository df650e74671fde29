/*
 * Stand-in for the Vivo ad SDK (not served by any registry here): what the interstitial and the reward video share. A load makes one showing
 * ready; a showing is a full-screen placeholder (tapping it is onAdClick), and closing it (back) is
 * onAdClose.
 */
package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

public abstract class FullScreenAd {
    public interface Listener {
        void onAdReady();

        void onAdFailed(VivoAdError error);

        void onAdShow();

        void onAdClick();

        void onAdClose();
    }

    private final AdParams params;
    private final Listener listener;
    private boolean ready = false;

    protected FullScreenAd(AdParams params, Listener listener) {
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

    /** Shows the placeholder when a load made it ready; returns it, or null. */
    protected TextView show(Activity activity, String word, int color) {
        if (!ready) return null;
        ready = false;
        TextView view = Placeholder.view(activity, word, color);
        view.setOnClickListener(v -> listener.onAdClick());
        Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(view);
        dialog.setOnDismissListener(d -> {
            onClosed();
            listener.onAdClose();
        });
        dialog.show();
        listener.onAdShow();
        return view;
    }

    protected void onClosed() {
    }
}
