/*
 * Stand-in for the Vivo ad SDK (not served by any registry here).
 */
package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.base.FullScreenAd;

public interface UnifiedVivoInterstitialAdListener extends FullScreenAd.Listener {
}
