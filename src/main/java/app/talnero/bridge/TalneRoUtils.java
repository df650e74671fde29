/*
 * Shows a full-screen privacy dialog built from a layout the caller supplies, and keeps the
 * player's consent as a boolean in the app's private "talnero" preferences. checkPrivacy reads
 * that flag and shows the page only while it is unset. The OK button records consent and calls
 * back only when a callback was given, which is all that makes showPrivacyDialog's read-only view
 * differ. Quit dismisses the dialog and finishes the activity.
 */
package app.talnero.bridge;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

/**
 * The privacy page shown before the game loads; consent is remembered across launches.
 */
public class TalneRoUtils {
    /**
     * The preferences file name and the key of the consent flag; changing either hides earlier
     * consents, so the page shows again.
     */
    public static String prefsName = "talnero";
    public static String privacyKey = "privacyAccepted";

    public interface TalneRoCallback {
        void onPrivacyAccepted(boolean newGame);
    }

    /**
     * Returns true when the policy was accepted on an earlier launch; otherwise shows the page,
     * whose OK remembers the consent and calls the callback with newGame.
     */
    public static boolean checkPrivacy(Activity activity, WebView webView, TalneRoCallback callback,
                                       int layoutId, int textViewId, int okId, int quitId, boolean newGame) {
        // A missing key reads as false, so a first launch shows the page.
        if (prefs(activity).getBoolean(privacyKey, false)) {
            return true;
        }
        showPage(activity, callback, layoutId, textViewId, okId, quitId, newGame);
        // False tells the caller to wait for onPrivacyAccepted before going on.
        return false;
    }

    /**
     * Shows the page again for reading; OK only closes it.
     */
    public static void showPrivacyDialog(Activity activity, WebView webView,
                                         int layoutId, int textViewId, int okId, int quitId, boolean newGame) {
        showPage(activity, null, layoutId, textViewId, okId, quitId, newGame);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    private static void showPage(final Activity activity, final TalneRoCallback callback,
                                 int layoutId, int textViewId, int okId, int quitId, final boolean newGame) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
        dialog.setContentView(layoutId);
        // Back cannot dismiss the dialog, so only OK or Quit leave it.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(textViewId)).setMovementMethod(new ScrollingMovementMethod());
        dialog.findViewById(okId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Consent is written only when there is a callback, so reading the page through
                // showPrivacyDialog never records it.
                if (callback != null) {
                    // apply writes to disk in the background, but the in-memory preferences
                    // already hold true for the next check.
                    prefs(activity).edit().putBoolean(privacyKey, true).apply();
                    callback.onPrivacyAccepted(newGame);
                }
            }
        });
        dialog.findViewById(quitId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Quit ends the activity without calling back, so nothing is loaded.
                activity.finish();
            }
        });
        dialog.show();
    }
}
