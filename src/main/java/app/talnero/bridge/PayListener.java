package app.talnero.bridge;

import android.content.Intent;

import org.json.JSONObject;

/**
 * Pay service that the bridge hands the game's pay calls to; answers go to PayNoticeListener.
 */
public interface PayListener {
    void registerService(JSONObject json);

    /**
     * extra becomes the order's extInfo.
     */
    void payItem(String itemId, String extra);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
