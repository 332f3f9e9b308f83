/*
 * Converts dp to pixels by the display density, so 16 dp at density 2.0 gives 32.0 px, and reads
 * the screen width in pixels.
 */
package com.privino.app.protocol;

import android.content.Context;

/**
 * Screen measures for the protocol dialogs.
 */
public class UiHelper {
    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
