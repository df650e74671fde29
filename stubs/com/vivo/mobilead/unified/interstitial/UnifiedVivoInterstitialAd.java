/*
 * Stand-in for the Vivo ad SDK (not served by any registry here): a plain interstitial, a full-screen placeholder (see FullScreenAd).
 */
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.FullScreenAd;

public class UnifiedVivoInterstitialAd extends FullScreenAd {
    private final Activity activity;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        super(params, listener);
        this.activity = activity;
    }

    public void showAd() {
        show(activity, "AD", 0xFFE65100);
    }
}
