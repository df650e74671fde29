/*
 * Stand-in for the Vivo ad SDK (not served by any registry here).
 */
package com.vivo.mobilead.unified.reward;

import com.vivo.mobilead.unified.base.FullScreenAd;

public interface UnifiedVivoRewardVideoAdListener extends FullScreenAd.Listener {
    void onRewardVerify();
}
