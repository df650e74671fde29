package app.talnero.bridge;

import android.content.Intent;

/**
 * Account service that the bridge hands the game's login calls to; answers go to SdkEventListener.
 */
public interface AccountListener {
    void login();

    void logout();

    /**
     * Answers by calling onIsLogin rather than returning a value.
     */
    void checkLogin();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
