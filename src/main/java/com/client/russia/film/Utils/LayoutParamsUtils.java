/*
 * Wraps the ViewGroup.LayoutParams constructor; sizes are pixels or MATCH_PARENT/WRAP_CONTENT.
 */
package com.client.russia.film.Utils;

import android.view.ViewGroup;

public class LayoutParamsUtils {

    public static ViewGroup.LayoutParams createLayoutParams(int width, int height) {
        return new ViewGroup.LayoutParams(width, height);
    }
}
