/*
 * Stand-in for the Vivo ad SDK (not served by any registry here).
 */
package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoInterstitialAdListener {
    void onAdReady();

    void onAdFailed(VivoAdError error);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
