/*
 * Multiplies a dp value by the display's density factor, so 10 dp on a screen of density 2.0 gives
 * 20 px; the result is not rounded.
 */
package com.jaltavia.computerlauncher.win10launcher.app;

import android.content.Context;

/**
 * Converts density-independent pixels to the screen's pixels.
 */
public class DimensionUtil {

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
