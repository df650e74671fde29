package app.talnero.bridge;

import org.json.JSONObject;

/**
 * Answers of the account service.
 */
public interface SdkEventListener {
    /**
     * On failure, jsonData holds a "msg" instead of the account.
     */
    void onLoginResult(boolean succ, JSONObject jsonData);

    void onIsLogin(boolean islogin);
}
