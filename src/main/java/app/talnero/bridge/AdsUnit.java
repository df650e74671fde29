package app.talnero.bridge;

/**
 * One ad that the game created, known to the bridge by its unit id (the ad position id); it
 * reports its ad's life to the callback with that id.
 */
public abstract class AdsUnit {
    public final String unitId;
    public final AdsCallbackAdapter callback;

    public AdsUnit(String unitId, AdsCallbackAdapter callback) {
        this.unitId = unitId;
        this.callback = callback;
    }

    /**
     * May be called again to replace the ad. Showing before the first load does nothing.
     */
    public abstract void load();

    public abstract void show();

    public abstract void hide();

    /**
     * Frees the ad.
     */
    public abstract void destroy();
}
