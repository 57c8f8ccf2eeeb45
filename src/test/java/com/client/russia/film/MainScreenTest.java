/*
 * Robolectric tests of the launcher activity: its tiles, the reminder alarm it sets on launch, and
 * the first-launch chain that runs from the "temp" dialog through the GdrpDialog consent dialog
 * and the location request to Appodeal.initialize and the banner. Each test builds the activity
 * afresh and drives the dialogs with click. It feeds permission answers straight into
 * onRequestPermissionsResult, then checks what PrefsStore and the Appodeal class recorded. The
 * consent dialog appears under a German locale and not under the default one. A later start with
 * stored answers and a granted permission shows neither dialog.
 */
package com.client.russia.film;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.DialogFragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.client.russia.film.Utils.PrefsStore;
import com.client.russia.film.activity.CompilationActivity;
import com.client.russia.film.activity.NewMainActivity;
import com.client.russia.film.activity.SecondActivity;
import com.client.russia.film.dialogs.WaitDialog;
import com.films.russian.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * The main screen, and the first-launch steps that end in the ads starting.
 */
public class MainScreenTest extends AppTestBase {

    /**
     * setup() runs the full lifecycle through resume, so the dialogs and the alarm made during
     * launch already exist when a test looks.
     */
    private NewMainActivity launch() {
        return Robolectric.buildActivity(NewMainActivity.class).setup().get();
    }

    /** Clicks the button of the dialog fragment shown under the tag, then lets the looper run. */
    private static void click(NewMainActivity activity, String tag, int buttonId) {
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        // The tag doubles as the failure message, so a missing dialog names itself.
        assertNotNull(tag, dialog);
        dialog.getView().findViewById(buttonId).performClick();
        idle();
    }

    private static boolean bannerShown(NewMainActivity activity) {
        // The Appodeal class used here shows a banner only by making this view visible, so VISIBLE
        // means show(BANNER_VIEW) succeeded.
        return activity.findViewById(R.id.appodealBannerViewNewMain).getVisibility() == View.VISIBLE;
    }

    @Test
    public void mainScreenShowsTilesOpensThemAndSetsTheReminder() {
        NewMainActivity activity = launch();

        assertEquals("Фильмы", ((TextView) activity.findViewById(R.id.first_section_text)).getText().toString());
        assertNotNull(((android.widget.ImageView) activity.findViewById(R.id.background_image)).getDrawable());
        // Each tile is checked by the class name in the intent it starts: SecondActivity, then
        // CompilationActivity.
        activity.findViewById(R.id.open_main).performClick();
        assertEquals(SecondActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        activity.findViewById(R.id.open_compilations).performClick();
        assertEquals(CompilationActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        // 4 h = 14,400,000 ms; the trigger must fall within 60 s of now plus that, which absorbs
        // the time between launch and this check.
        long fourHours = 4 * 60 * 60 * 1000;
        assertTrue(Math.abs(alarm.getTriggerAtMs() - System.currentTimeMillis() - fourHours) < 60_000);
        // The alarm's PendingIntent targets NotReceiver, which NotificationTest fires to post the
        // reminder.
        assertEquals(NotReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void firstLaunchOutsideTheEeaStoresConsentAndStartsAdsOnceLocationIsGranted() {
        NewMainActivity activity = launch();
        // Yes on the first-launch "temp" dialog starts the consent and location steps.
        click(activity, "temp", R.id.tv_yes);

        assertFalse(PrefsStore.isFirstLaunchLocation());
        // Outside the EEA the answer 1, consent given, is stored without any GdrpDialog being
        // shown.
        assertEquals(1, PrefsStore.getGdprResult());
        assertNull(activity.getFragmentManager().findFragmentByTag("GdrpDialog"));
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(WaitDialog.TAG));
        assertEquals(Manifest.permission.ACCESS_COARSE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Ads wait for the location answer, so the banner stays hidden until
        // onRequestPermissionsResult runs.
        assertFalse(bannerShown(activity));

        // The answer is fed in directly under request code 427 instead of through a system dialog.
        activity.onRequestPermissionsResult(427, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(activity.getString(R.string.ad_key), Appodeal.appKey);
        // 519 is NATIVE 512 | BANNER 4 | INTERSTITIAL 3, using the Appodeal class's bit flags.
        assertEquals(519, Appodeal.adTypes);
        assertTrue(Appodeal.consent);
        assertFalse(Appodeal.locationCheckDisabled);
        assertTrue(bannerShown(activity));
    }

    /**
     * de-rDE gives the country DE, which ConsentInformation counts as EEA, so the consent dialog
     * follows "temp".
     */
    @Test
    @Config(qualifiers = "de-rDE")
    public void insideTheEeaTheConsentDialogStoresAcceptOrDecline() {
        NewMainActivity activity = launch();
        click(activity, "temp", R.id.tv_yes);
        click(activity, "GdrpDialog", R.id.tv_yes);
        assertEquals(1, PrefsStore.getGdprResult());
        assertNotNull(shadowOf(activity).getLastRequestedPermission());

        // -1 clears the stored answer so that the relaunch shows GdrpDialog again, and there no
        // stores 2.
        PrefsStore.setGdprResult(-1);
        activity = launch();
        click(activity, "GdrpDialog", R.id.tv_no);
        assertEquals(2, PrefsStore.getGdprResult());
        // Empty arrays are what Android passes when a request is cancelled; ads still start, and
        // consent is false after a decline.
        activity.onRequestPermissionsResult(427, new String[0], new int[0]);
        assertFalse(Appodeal.consent);
    }

    @Test
    public void deniedLocationStillStartsAdsWithoutTheLocationCheck() {
        NewMainActivity activity = launch();
        click(activity, "temp", R.id.tv_yes);
        // A denial still starts ads, but Appodeal's location permission check is disabled first.
        activity.onRequestPermissionsResult(427, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});

        assertTrue(Appodeal.locationCheckDisabled);
        assertEquals(519, Appodeal.adTypes);
        assertTrue(bannerShown(activity));
    }

    @Test
    public void aLaterStartSkipsTheDialogsAndStartsAdsAtOnce() {
        // These are stored answers from an earlier run: the location step is done and consent was
        // declined (2).
        PrefsStore.setFirstLaunchLocation(false);
        PrefsStore.setGdprResult(2);
        // The permission is already granted, so launch must not request it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        NewMainActivity activity = launch();

        assertNull(activity.getFragmentManager().findFragmentByTag("temp"));
        assertNull(activity.getFragmentManager().findFragmentByTag("GdrpDialog"));
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(519, Appodeal.adTypes);
        assertFalse(Appodeal.consent);
        assertTrue(bannerShown(activity));
    }
}
