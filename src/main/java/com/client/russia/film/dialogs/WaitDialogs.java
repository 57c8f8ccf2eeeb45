/*
 * Keeps one wait dialog in a static field: show creates and shows a new one, and hide dismisses
 * the latest one.
 */
package com.client.russia.film.dialogs;

import androidx.fragment.app.FragmentManager;

public class WaitDialogs {
    private static WaitDialog waitDialog;

    public static void show(FragmentManager fm) {
        waitDialog = WaitDialog.newInstance();
        waitDialog.show(fm, WaitDialog.TAG);
    }

    public static void hide() {
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
    }
}
