/*
 * Shows a vivo splash ad in a container and closes the activity once the ad is clicked, skipped,
 * times out or fails. init finds the container and starts loading. The listener puts the ready ad
 * view into the container, and on the end events it removes the view and asks to finish. canFinish
 * is cleared in onPause and set again in onResume, so a finish asked for while paused is deferred
 * through finishPending. Back presses go to the vivo union SDK exit dialog, which finishes only on
 * confirmation.
 */
package com.velvono.talnero;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAd;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

public class SplashActivityVivo extends Activity {

    public UnifiedVivoSplashAd adSplash = null;
    /**
     * False from onPause until onResume; while false, finish requests are only recorded.
     */
    public boolean canFinish = true;
    /**
     * Set when a finish request arrives while paused; onResume then finishes.
     */
    public boolean finishPending = false;
    public View adView = null;
    public ViewGroup adContainer = null;

    // Leaves the splash at once in the foreground, else when the activity resumes
    public final void finishIfAllowed(boolean ok) {
        if (canFinish) {
            finish();
        } else {
            finishPending = true;
        }
    }

    /**
     * Detaches the shown ad view and hides its container; when no view was shown it does nothing,
     * so repeated end callbacks are harmless.
     */
    public final void removeAdView() {
        if(adView != null) {
            adView.setVisibility(View.GONE);
            adContainer.removeView(adView);
            adContainer.setVisibility(View.GONE);
            // Clearing adView makes a second call a no-op.
            adView = null;
        }
    }

    public final void loadAd(String positionId) {
        AdParams.Builder builder = new AdParams.Builder(positionId);
        builder.setFetchTimeout(3000);
        builder.setSplashOrientation(1);
        adSplash = new UnifiedVivoSplashAd(this, new UnifiedVivoSplashAdListener() {
            @Override
            public void onAdReady(View view) {
                Log.d("ADS", "Reward onAdReady");
                // The view is kept so removeAdView can detach it later; clearing the container
                // first leaves only this ad inside.
                adView = view;
                adContainer.setVisibility(View.VISIBLE);
                adContainer.removeAllViews();
                adContainer.addView(view);
            }

            @Override
            public void onAdShow() {
                Log.d("ADS", "Reward onAdShow");
            }

            @Override
            public void onAdClick() {
                Log.d("ADS", "Reward onAdClick");
                // Click, skip and time-over all end the splash the same way: remove the ad view,
                // then finish now or defer until resume.
                removeAdView();
                finishIfAllowed(true);
            }

            @Override
            public void onAdFailed(VivoAdError vivoAdError) {
                Log.d("ADS", "Reward onAdFailed");
                // Failure skips removeAdView and only finishes or defers.
                finishIfAllowed(false);
            }

            @Override
            public void onAdSkip() {
                Log.d("ADS", "Reward onAdSkip");
                removeAdView();
                finishIfAllowed(true);
            }

            @Override
            public void onAdTimeOver() {
                Log.d("ADS", "Reward onAdTimeOver");
                removeAdView();
                finishIfAllowed(true);
            }
        }, builder.build());
        // Loading starts here; the listener callbacks arrive later.
        adSplash.loadAd();
    }



    /**
     * containerId is a view id from the layout, so setContentView must run first or the container
     * is null.
     */
    public void init(int containerId, String positionId) {
        // Resets canFinish so an ad that ends before any pause finishes the activity at once.
        canFinish = true;
        adContainer = findViewById(containerId);
        loadAd(positionId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-allows finishing on return, and finishes now if the ad ended while paused.
        canFinish = true;
        if (finishPending) {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // From here until onResume, finishIfAllowed only sets finishPending.
        canFinish = false;
    }

    @Override
    public void onBackPressed() {
        // Back never finishes directly: the SDK exit dialog decides, and cancelling keeps the
        // splash open.
        VivoUnionSDK.exit(this,new VivoExitCallback(){
            @Override
            public void onExitConfirm() {
                SplashActivityVivo.this.finish();
            }

            @Override
            public void onExitCancel() {
            }
        });
    }

}
