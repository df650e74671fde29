/*
 * Stand-in for the Vivo union SDK (not served by any registry here). Account: one local account,
 * no server; signing in is asked with a plain dialog. Pay: no billing service is reached and
 * every order answers unpaid, unless a test has called setPaidForTest(true). Exit: a plain dialog.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import java.util.UUID;

public class VivoUnionSDK {
    public static final int PAY_SUCCESS = 0;
    public static final int PAY_UNPAID = -1;
    public static final int PAY_PARAM_ERROR = -2;
    public static final String LOCAL_USER = "Vivo player";
    public static final String LOCAL_OPEN_ID = "local-open-id";

    private static String appId = "";
    private static VivoAccountCallback accountCallback;
    private static boolean paidForTest = false;

    public static void initSdk(Context context, String id, boolean debug) {
        appId = id;
    }

    /** Nothing here collects data, so consent changes nothing in the stand-in. */
    public static void onPrivacyAgreed(Context context) {
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void login(Activity activity) {
        final VivoAccountCallback callback = accountCallback;
        if (callback == null) return;
        ask(activity, "Sign in as " + LOCAL_USER + "?", "Sign in",
                () -> callback.onVivoAccountLogin(LOCAL_USER, LOCAL_OPEN_ID, UUID.randomUUID().toString()),
                callback::onVivoAccountLoginCancel);
    }

    public static void payV2(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        if (!appId.equals(info.appId) || info.cpOrderNo.isEmpty() || info.orderAmount.isEmpty()
                || info.vivoSignature.isEmpty()) {
            callback.onVivoPayResult(PAY_PARAM_ERROR, "order is incomplete");
        } else if (paidForTest) {
            callback.onVivoPayResult(PAY_SUCCESS, "paid");
        } else {
            callback.onVivoPayResult(PAY_UNPAID, "unpaid");
        }
    }

    /** Only a test calls this, to have orders answer paid. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        ask(activity, "Exit the game?", "Exit", callback::onExitConfirm, callback::onExitCancel);
    }

    private static void ask(Activity activity, String question, String yes, Runnable onYes, Runnable onCancel) {
        new AlertDialog.Builder(activity)
                .setMessage(question)
                .setPositiveButton(yes, (dialog, which) -> onYes.run())
                .setNegativeButton("Cancel", (dialog, which) -> onCancel.run())
                .setCancelable(false)
                .show();
    }
}
