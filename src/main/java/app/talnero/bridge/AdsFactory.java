/*
 * Builds the game's ads on the Vivo ad SDK. Each create call wraps a kind (banner, interstitial or
 * reward) and a unit id in a VivoUnit. That unit is itself the listener handed to the SDK, and it
 * forwards each SDK report to the game's callback with the unit id. A banner's view arrives in
 * onAdReady(View) but is only placed in the container by show, at the margins held in the unit's
 * params, which setPosition can change before or after. Full-screen ads are shown by the SDK
 * itself; a reward's earned flag is reset on each show so that onAdClose can report whether the
 * reward was earned.
 */
package app.talnero.bridge;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * Makes the game's ads with the Vivo ad SDK: a banner shown in the container, an interstitial and a
 * reward video, each an AdsUnit whose unit id is the ad position id.
 */
public class AdsFactory {
    /**
     * Values stored in VivoUnit.kind; load, setPosition and onAdClose choose their path by them.
     */
    public static final int BANNER = 0;
    public static final int INTERSTITIAL = 1;
    public static final int REWARD = 2;
    public Activity activity;
    public FrameLayout container;

    public AdsFactory(Activity act, WebView wv, FrameLayout container) {
        this.activity = act;
        this.container = container;
    }

    public AdsUnit createBannerAd(AdsCallbackAdapter callback, String unitId) {
        return new VivoUnit(BANNER, unitId, callback);
    }

    public AdsUnit createInterstitialAd(AdsCallbackAdapter callback, String unitId) {
        return new VivoUnit(INTERSTITIAL, unitId, callback);
    }

    public AdsUnit createRewardAd(AdsCallbackAdapter callback, String unitId) {
        return new VivoUnit(REWARD, unitId, callback);
    }

    /**
     * Moves a banner to left, top inside the container, now or when it is shown; other units and
     * unknown ones (null) do not move.
     */
    public boolean setPosition(AdsUnit unit, int left, int top) {
        // Anything that is not a VivoUnit, including null (instanceof is false for null), and any
        // interstitial or reward unit returns false and changes nothing.
        if (!(unit instanceof VivoUnit) || ((VivoUnit) unit).kind != BANNER) {
            return false;
        }
        VivoUnit banner = (VivoUnit) unit;
        // The margins go into the unit's own params, so a banner that is not yet loaded or shown
        // still gets them when show adds its view. For example, left 10 and top 20 put the
        // banner's left edge at 10 and its top at 20 in the container.
        banner.position.leftMargin = left;
        banner.position.topMargin = top;
        // Re-applying the params to a view that already exists moves it at once; with no view yet,
        // the move waits for show.
        if (banner.view != null) {
            banner.view.setLayoutParams(banner.position);
        }
        return true;
    }

    /**
     * Hands off to the unit's own destroy, so unit must not be null here.
     */
    public void destroyAd(AdsUnit unit) {
        unit.destroy();
    }

    /**
     * One class serves as the listener for all three SDK ad types, and each SDK constructor in
     * load receives this unit. Which of the ad fields gets set depends on kind.
     */
    public class VivoUnit extends AdsUnit implements UnifiedVivoBannerAdListener,
            UnifiedVivoInterstitialAdListener, UnifiedVivoRewardVideoAdListener {
        public final int kind;
        public UnifiedVivoBannerAd bannerAd;
        public UnifiedVivoInterstitialAd interstitialAd;
        public UnifiedVivoRewardVideoAd rewardAd;
        public View view;
        /**
         * The banner's layout params: the size wraps the content, setPosition writes the margins
         * and show passes them to addView.
         */
        public FrameLayout.LayoutParams position = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        /**
         * Cleared in show, set in onRewardVerify and read in onAdClose.
         */
        public boolean rewarded = false;

        public VivoUnit(int kind, String unitId, AdsCallbackAdapter callback) {
            super(unitId, callback);
            this.kind = kind;
        }

        @Override
        public void load() {
            AdParams params = new AdParams.Builder(unitId).build();
            if (kind == BANNER) {
                // A banner reload first destroys any earlier SDK banner and drops its view, so
                // each unit holds at most one banner. Interstitial and reward loads only replace
                // the reference.
                destroy();
                bannerAd = new UnifiedVivoBannerAd(activity, params, this);
                bannerAd.loadAd();
            } else if (kind == INTERSTITIAL) {
                interstitialAd = new UnifiedVivoInterstitialAd(activity, params, this);
                interstitialAd.loadAd();
            } else {
                rewardAd = new UnifiedVivoRewardVideoAd(activity, params, this);
                rewardAd.loadAd();
            }
        }

        @Override
        public void show() {
            // A banner unit has a view, so it is added only while it has no parent, and a second
            // show of a visible banner does nothing. An interstitial or reward unit has no view
            // and falls through to its own SDK show.
            if (view != null && view.getParent() == null) {
                container.addView(view, position);
            } else if (interstitialAd != null) {
                interstitialAd.showAd();
            } else if (rewardAd != null) {
                // Cleared before every play so that a reward earned on an earlier play does not
                // mark this one complete.
                rewarded = false;
                rewardAd.showAd(activity);
            }
        }

        /**
         * Takes a banner off the screen; a full-screen ad is closed by the player.
         */
        @Override
        public void hide() {
            if (view != null) {
                container.removeView(view);
            }
        }

        @Override
        public void destroy() {
            if (bannerAd != null) {
                bannerAd.destroy();
                bannerAd = null;
            }
            // Without a view, show does nothing for a banner until load delivers a new one.
            view = null;
        }

        @Override
        public void onAdReady(View adView) {
            // The banner's ready callback; the view is kept but is not shown until show adds it.
            view = adView;
            adView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                           int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // A resize is reported only when the width or height differs from the previous
                    // layout. The first layout grows from 0 by 0 to the measured size, so the game
                    // learns the banner's size once it is shown. A move that keeps the size, such
                    // as setPosition, reports nothing.
                    if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                        callback.onAdsResize(unitId, right - left, bottom - top);
                    }
                }
            });
            callback.onAdsLoaded(unitId);
        }

        @Override
        public void onAdReady() {
            callback.onAdsLoaded(unitId);
        }

        @Override
        public void onAdFailed(VivoAdError error) {
            callback.onAdsError(unitId, error.getCode(), error.getMsg());
        }

        @Override
        public void onAdShow() {
            callback.onAdsShow(unitId);
        }

        @Override
        public void onAdClick() {
            callback.onAdsClick(unitId);
        }

        @Override
        public void onRewardVerify() {
            rewarded = true;
        }

        /**
         * A reward video closes complete only when its reward was earned.
         */
        @Override
        public void onAdClose() {
            // For example, an interstitial always closes complete, and a reward closed before
            // onRewardVerify closes incomplete.
            callback.onAdsClosed(unitId, kind != REWARD || rewarded);
        }
    }
}
