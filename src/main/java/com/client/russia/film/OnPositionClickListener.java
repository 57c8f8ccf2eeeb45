package com.client.russia.film;

/**
 * Single-method callback that hands its implementer one int value.
 */
public interface OnPositionClickListener {
    void onPositionClick(int value);
}
