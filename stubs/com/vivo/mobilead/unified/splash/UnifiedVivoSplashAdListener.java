/*
 * Stand-in for the Vivo ad SDK (not served by any registry here).
 */
package com.vivo.mobilead.unified.splash;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoSplashAdListener {
    void onAdReady(View view);

    void onAdShow();

    void onAdClick();

    void onAdFailed(VivoAdError error);

    void onAdSkip();

    void onAdTimeOver();
}
