/*
 * The launcher is found through the package manager's launch intent, so the test follows whichever
 * activity the manifest marks. The decor view is drawn into a bitmap of its own size. Each dialog
 * still showing is then centred over it and drawn, with its texts printed in the same order.
 */
package com.client.russia.film;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The app's start in its host, Robolectric (README: mvn test -Dtest=StartApp). It launches the
 * manifest's launcher activity as Android would, lets the main looper idle, prints the texts on
 * screen, the activity's and then any dialog's, and saves them drawn in target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the named class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Idling runs work posted during launch, so dialogs it opens are included.
        shadowOf(Looper.getMainLooper()).idle();

        View screenView = activity.getWindow().getDecorView();
        // The sizes come from the laid-out decor view; NATIVE graphics mode makes the drawing
        // produce real pixels.
        Bitmap screen = Bitmap.createBitmap(screenView.getWidth(), screenView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(screen);
        System.out.println("== " + launcher.getSimpleName());
        printTexts(screenView);
        screenView.draw(canvas);
        // getShownDialogs keeps dismissed dialogs too, so isShowing filters them out.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View dialogView = dialog.getWindow().getDecorView();
                System.out.println("== dialog");
                printTexts(dialogView);
                canvas.save();
                // This centres the dialog: a 1080-wide screen and an 800-wide dialog shift it
                // right by 140.
                canvas.translate((screen.getWidth() - dialogView.getWidth()) / 2f, (screen.getHeight() - dialogView.getHeight()) / 2f);
                dialogView.draw(canvas);
                // restore undoes the translation, so each dialog is centred from the origin.
                canvas.restore();
            }
        }
        // The relative path resolves against the working directory, and the stream throws if
        // target does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: target/screen.png");
    }

    private static void printTexts(View view) {
        // isShown also requires every ancestor to be visible, so hidden subtrees print nothing.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            // The walk is depth-first, so texts print in view-tree order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
