/*
 * Stand-in for the Vivo union SDK (not served by any registry here): account notices.
 */
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String userName, String openId, String authToken);

    void onVivoAccountLoginCancel();

    void onVivoAccountLogout(int requestCode);
}
