/*
 * Stand-in for the Vivo ad SDK (not served by any registry here).
 */
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoRewardVideoAdListener {
    void onAdReady();

    void onAdFailed(VivoAdError error);

    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onRewardVerify();
}
