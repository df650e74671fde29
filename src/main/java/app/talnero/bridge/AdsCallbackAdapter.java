package app.talnero.bridge;

/**
 * What an ad unit reports of its ad, each with its unit id; the defaults do nothing.
 */
public class AdsCallbackAdapter {
    public void onAdsLoaded(String adId) {
    }

    public void onAdsShow(String adId) {
    }

    public void onAdsClick(String adId) {
    }

    /**
     * isComplete is false only for a reward video closed before its reward was earned.
     */
    public void onAdsClosed(String adId, boolean isComplete) {
    }

    public void onAdsError(String adId, int code, String message) {
    }

    public void onAdsResize(String adId, int width, int height) {
    }
}
