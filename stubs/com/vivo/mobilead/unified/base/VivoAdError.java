/*
 * Stand-in for the Vivo ad SDK (not served by any registry here): why an ad was not served.
 */
package com.vivo.mobilead.unified.base;

public class VivoAdError {
    public static final int NO_POSITION = 1;
    private final int code;
    private final String msg;

    public VivoAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
