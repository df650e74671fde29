/*
 * Stand-in for the Vivo ad SDK (not served by any registry here): what every stand-in ad shows
 * instead of an ad, a solid block with a word on it, and the rule that only a position id is served.
 */
package com.vivo.mobilead.unified.base;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class Placeholder {
    public static TextView view(Context context, String word, int color) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setTextSize(20);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(color);
        return view;
    }

    /** Null when the position can be served, else the error that its load fails with. */
    public static VivoAdError check(AdParams params) {
        return params.getPositionId().isEmpty() ? new VivoAdError(VivoAdError.NO_POSITION, "position id is empty") : null;
    }
}
