/*
 * Builds a launch screen whose two sections open two other activities, schedules a one-shot
 * broadcast to NotReceiver, and then starts Appodeal banner ads. Startup is a chain of callbacks:
 * onCreate may show a location info dialog, checkConsent settles GDPR consent,
 * requestLocationPermission may prompt, and initAppodeal finally starts ads. The stored consent
 * result in PrefsStore is shared by every step: -1 triggers a consent lookup, and only 1 makes ads
 * personalized. Ads start only after each dialog or prompt in the chain has been answered.
 */
package com.client.russia.film.activity;

import android.Manifest;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.appodeal.ads.Appodeal;
import com.client.russia.film.NotReceiver;
import com.client.russia.film.Utils.ConfigFlags;
import com.client.russia.film.Utils.PrefsStore;
import com.client.russia.film.dialogs.GdprDialog;
import com.client.russia.film.dialogs.LocationInfoDialog;
import com.client.russia.film.dialogs.WaitDialogs;
import com.films.russian.R;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.util.Calendar;

public class NewMainActivity extends AppCompatActivity {
    /**
     * A stored result other than -1 skips the network lookup entirely. Every branch, including
     * both lookup callbacks, ends in requestLocationPermission, so ads are started on every path.
     */
    private void checkConsent() {
        if (PrefsStore.getGdprResult() == -1) {
            ConsentInformation consentInformation = ConsentInformation.getInstance(this);
            String[] pub = { "pub-0000000000000000" };
            // The wait dialog covers the asynchronous request. Both callbacks hide it inside
            // try/catch, so an exception while hiding is printed and the chain still continues.
            WaitDialogs.show(getSupportFragmentManager());
            consentInformation.requestConsentInfoUpdate(pub, new ConsentInfoUpdateListener() {
                /**
                 * Called when the gdpr consent info has been updated.
                 */
                @Override
                public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                    try {
                        WaitDialogs.hide();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (ConsentInformation.getInstance(NewMainActivity.this).isRequestLocationInEeaOrUnknown()) {
                        GdprDialog gdprDialog = new GdprDialog();
                        // The dialog cannot be cancelled, so in the EEA the chain continues only
                        // through its listener.
                        gdprDialog.show(getFragmentManager(), "GdrpDialog");
                        gdprDialog.setCancelable(false);
                        gdprDialog.setListener(() -> NewMainActivity.this.requestLocationPermission());
                    } else {
                        // Outside the EEA the result is stored as 1 before ads start, so this and
                        // later launches get personalized ads and skip the consent lookup.
                        PrefsStore.setGdprResult(1);
                        requestLocationPermission();
                    }
                }

                /**
                 * Called when the gdpr consent info cannot be updated.
                 *
                 * @param s gdpr sdk error message
                 */
                @Override
                public void onFailedToUpdateConsentInfo(String s) {
                    // On failure no result is stored and it stays -1. Ads start non-personalized
                    // now, and the lookup runs again on the next launch.
                    try {
                        WaitDialogs.hide();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    requestLocationPermission();
                }
            });
        } else {
            requestLocationPermission();
        }
    }

    private void requestLocationPermission() {
        // The prompt is shown only when the permission is missing and USE_LOCATION is set; in
        // every other case ads start at once, and when permission was requested they start from
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED && ConfigFlags.USE_LOCATION) {
            // Request code 427 must match the case in onRequestPermissionsResult, because that
            // callback is the only place ads start after this prompt.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 427);
        } else {
            initAppodeal(PrefsStore.getGdprResult() == 1, ConfigFlags.USE_LOCATION);
        }
    }

    /**
     * When location is off, the SDK's own location permission check is disabled. The banner view
     * id is set before show, so the banner is placed in this layout's view.
     */
    private void initAppodeal(boolean personalizedAds, boolean locationEnabled) {
        String key = getString(R.string.ad_key);
        if (!locationEnabled) {
            Appodeal.disableLocationPermissionCheck();
        }
        Appodeal.setBannerViewId(R.id.appodealBannerViewNewMain);
        Appodeal.disableWriteExternalStoragePermissionCheck();
        Appodeal.initialize(this, key, 519, personalizedAds);
        Appodeal.show(this, Appodeal.BANNER_VIEW);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.experimental_layout);
        FrameLayout openMainLayout = findViewById(R.id.open_main);
        // ConfigFlags.FILMS chooses the background colour, section label and background image
        // together.
        openMainLayout.setBackgroundColor(ConfigFlags.FILMS ? 0x87102027 : 0x47102027);
        FrameLayout openCompilationsLayout = findViewById(R.id.open_compilations);
        ((TextView)findViewById(R.id.first_section_text)).setText(ConfigFlags.FILMS ? "Фильмы" : "Мультики");
        int backGroundRes = ConfigFlags.FILMS ? R.drawable.background_main : R.drawable.background_main_mults;
        ((ImageView)findViewById(R.id.background_image)).setImageResource(backGroundRes);
        openMainLayout.setOnClickListener(v -> startActivity(new Intent(NewMainActivity.this, SecondActivity.class)));
        openCompilationsLayout.setOnClickListener(v -> startActivity(new Intent(NewMainActivity.this, CompilationActivity.class)));

        PrefsStore.setStartFromSecondServiceTime(Calendar.getInstance().getTimeInMillis());
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(NewMainActivity.this, NotReceiver.class);
        // Request code 12 with FLAG_ONE_SHOT makes the intent usable once. A new alarm is set on
        // every onCreate.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(NewMainActivity.this, 12, alarmIntent, PendingIntent.FLAG_ONE_SHOT);
        // 1000 * 60 * 60 * 4 = 14,400,000 ms, so NotReceiver fires four hours after this launch.
        // The time is wall-clock time, and RTC does not wake the device.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 1000 * 60 * 60 * 4, pendingIntent);

        // The first-launch flag is cleared only when the dialog's listener runs. If the app closes
        // before that, the dialog shows again on the next launch.
        if (PrefsStore.isFirstLaunchLocation() && ConfigFlags.USE_LOCATION) {
            LocationInfoDialog locationInfoDialog = new LocationInfoDialog();
            locationInfoDialog.show(getFragmentManager(), "temp");
            locationInfoDialog.setCancelable(false);
            locationInfoDialog.setListener(() -> {
                PrefsStore.setFirstLaunchLocation(false);
                checkConsent();
            });
        } else {
            checkConsent();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 427:
                // An empty grantResults is treated as a denial. Ads still start in that case, with
                // location disabled.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initAppodeal(PrefsStore.getGdprResult() == 1, true);
                } else {
                    initAppodeal(PrefsStore.getGdprResult() == 1, false);
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs each time the activity comes to the foreground, for example on returning from
        // SecondActivity, so the banner is attached to this screen's view again.
        Appodeal.setBannerViewId(R.id.appodealBannerViewNewMain);
        Appodeal.show(this, Appodeal.BANNER_VIEW);
    }
}
