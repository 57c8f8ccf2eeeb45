package com.client.russia.film;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Base of the Robolectric tests. Statics outlive a test as they outlive an app run, so Picasso's
 * singleton, which App sets once per process, and what the ad stand-in was given are cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @After
    public void clearStatics() throws Exception {
        // Picasso keeps the instance in a private static field named singleton; App.onCreate runs
        // for each test and would throw on a second set.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, null);
        // Appodeal's statics are put back to their starting values so one test's setup is not seen
        // by the next.
        Appodeal.appKey = null;
        Appodeal.adTypes = 0;
        Appodeal.consent = false;
        Appodeal.locationCheckDisabled = false;
    }

    protected static void idle() {
        // Runs the tasks posted to the main looper, such as a pending dialog's fragment
        // transaction.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Intent nextStarted(Activity activity) {
        // Takes the intent off the queue; returns null once none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Lays a view out on a large screen at once, as the next frame would. */
    protected static void layout(View view) {
        // Only rows inside this 1080 by 4000 pixel area get view holders.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }
}
