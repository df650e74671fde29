/*
 * Stand-in for the Vivo union SDK (not served by any registry here): the outcome of one payment.
 */
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(int code, String message);
}
