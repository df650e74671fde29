/*
 * Stand-in for the Vivo ad SDK (not served by any registry here): a plain banner. loadAd hands a 320x50 dp placeholder to onAdReady; it reports onAdShow
 * when the app puts it on screen, onAdClick when tapped; destroy takes it off the screen. It has no close button, so it
 * never reports onAdClose.
 */
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.Placeholder;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoBannerAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;
    private View view;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        VivoAdError error = Placeholder.check(params);
        if (error != null) {
            listener.onAdFailed(error);
            return;
        }
        float density = activity.getResources().getDisplayMetrics().density;
        TextView banner = Placeholder.view(activity, "AD", 0xFF2E7D32);
        banner.setMinWidth((int) (320 * density));
        banner.setMinHeight((int) (50 * density));
        banner.setOnClickListener(v -> listener.onAdClick());
        banner.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                listener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        view = banner;
        listener.onAdReady(banner);
    }

    public void destroy() {
        if (view == null) return;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
    }
}
