/*
 * Gives the screen width in pixels and converts dp to pixels.
 */
package com.client.russia.film.Utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen sizes and dp to pixel conversion.
 */
public class Dimens {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp(int dp) {
        // The system density needs no Context; 10 dp at density 2.75 rounds 27.5 up to 28.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
