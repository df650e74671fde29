/*
 * Drives the ad calls that the page makes against a test double of the Vivo ad SDK. Each unit is
 * created and then addressed by its unit_id, and its reports come back as page events. In the
 * double, a reward video counts as watched only when the main looper runs for VIDEO_MILLIS before
 * the ad's dialog is dismissed.
 */
package app.talnero.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.velvono.sudoku.cn.vivo.LaunchedApp;
import com.velvono.sudoku.cn.vivo.R;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;

import org.json.JSONObject;
import org.junit.Test;

import java.time.Duration;

/**
 * The game's ads, as the page drives them.
 */
public class AdsTest extends LaunchedApp {

    /**
     * Shows a full-screen ad, optionally lets the video play out, then closes its dialog. It
     * checks that the close event names the same unit and returns that event's isComplete.
     */
    private boolean closedComplete(String unit, boolean watched) throws Exception {
        bridge.showAds("{unit_id:'" + unit + "'}");
        // Runs the posted UI work so that the ad's dialog is showing.
        idle();
        if (watched) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(UnifiedVivoRewardVideoAd.VIDEO_MILLIS));
        }
        showingDialog().dismiss();
        JSONObject closed = event("onAdsClose");
        assertEquals(unit, closed.getString("unit_id"));
        return closed.getBoolean("isComplete");
    }

    @Test
    public void bannerShowsInTheContainerMovesHidesAndIsDestroyed() throws Exception {
        FrameLayout container = activity.findViewById(R.id.ads_banner);
        assertTrue(new JSONObject(bridge.createBannerAd("{unit_id:'b1'}")).getBoolean("succ"));
        bridge.loadAds("{unit_id:'b1'}");
        assertEquals("b1", event("onAdsLoad").getString("unit_id"));
        bridge.showAds("{unit_id:'b1'}");
        assertEquals(1, container.getChildCount());
        // The resize event follows the banner's first layout in the container, with its measured
        // height.
        assertTrue(event("onAdsResize").getInt("height") > 0);

        bridge.setPositionAds("{unit_id:'b1',left:10,top:20}");
        assertTrue(event("onAdsSetPosition").getBoolean("succ"));
        assertEquals(10, container.getChildAt(0).getLeft());
        assertEquals(20, container.getChildAt(0).getTop());

        bridge.hideAds("{unit_id:'b1'}");
        assertEquals(0, container.getChildCount());
        bridge.showAds("{unit_id:'b1'}");
        // Destroying a shown banner leaves the container empty and drops the unit from the
        // bridge's activeAds map.
        bridge.destroyAds("{unit_id:'b1'}");
        assertEquals(0, container.getChildCount());
        assertFalse(bridge.activeAds.containsKey("b1"));
    }

    @Test
    public void fullScreenAdsCloseCompleteUnlessARewardWasNotEarned() throws Exception {
        bridge.createInterstitialAd("{unit_id:'i1'}");
        bridge.loadAds("{unit_id:'i1'}");
        event("onAdsLoad");
        assertTrue(closedComplete("i1", false));

        bridge.createRewardAd("{unit_id:'r1'}");
        bridge.loadAds("{unit_id:'r1'}");
        // A reward closed without playing is incomplete. After loading again, the same unit played
        // out closes complete.
        assertFalse(closedComplete("r1", false));
        bridge.loadAds("{unit_id:'r1'}");
        assertTrue(closedComplete("r1", true));
    }

    @Test
    public void aFailedLoadIsAnErrorAndUnknownUnitsAreIgnored() throws Exception {
        // The double fails a load for an empty unit id, and the error still carries that id and a
        // nonzero code.
        bridge.createRewardAd("{unit_id:''}");
        bridge.loadAds("{unit_id:''}");
        JSONObject error = event("onAdsError");
        assertEquals("", error.getString("unit_id"));
        assertTrue(error.getInt("code") != 0);

        // Showing an unknown unit yields no event at all, while setPosition still answers, with
        // succ false.
        bridge.showAds("{unit_id:'never'}");
        assertTrue(events().isEmpty());
        bridge.setPositionAds("{unit_id:'never',left:0,top:0}");
        assertFalse(event("onAdsSetPosition").getBoolean("succ"));
    }
}
