/*
 * Shows the detail screen for one film chosen by the "t_position" intent extra. That same index
 * reads the token, title and description arrays in TokenTable, so those arrays must stay parallel.
 * onCreate takes one of two ad paths: when "unlock_film" is true it initialises the ad SDK and
 * updates counters in PrefsStore, otherwise it shows an interstitial. It then binds the views and
 * calls setupContent, which loads the thumbnail and text and wires the play, back, favourite and
 * share buttons. onResume shows the banner again unless PrefsStore's temporary ad-click flag is
 * set.
 */
package com.client.russia.film.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.appodeal.ads.Appodeal;
import com.client.russia.film.Utils.PrefsStore;
import com.client.russia.film.YoutubePlayerActivity;
import com.films.russian.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.tokens.TokenTable;

public class ThirdActivity extends AppCompatActivity {

    private ImageView posterView, shareButton;
    private FloatingActionButton favoriteButton;
    private TextView titleView, descriptionView;
    private FrameLayout backFrame, watchFrame;

    /**
     * Every setter and listener here dereferences the view fields, so this must run only after the
     * findViewById calls in onCreate.
     */
    private void setupContent() {
        Appodeal.setBannerViewId(R.id.appodealBannerViewThird); //установка рекламы
        Appodeal.show(this, Appodeal.BANNER_VIEW);

        // Falls back to index 1 when the extra is absent; an index outside the arrays throws
        // ArrayIndexOutOfBoundsException at the first lookup below.
        final int t_position = getIntent().getIntExtra("t_position", 1);

        watchFrame.setOnClickListener((View view) -> {
            // The lambda captures the final index, so each tap opens the player for this film.
            openPlayer(TokenTable.tokens[t_position], t_position);
        });

        RequestCreator request = Picasso.get()
                .load("https://img.youtube.com/vi/" + TokenTable.tokens[t_position] + "/0.jpg");
        // Picasso needs a target size before centerCrop; the image is scaled to fill 539 by 316
        // and the overflow is cropped rather than stretched.
        request.resize(539, 316);
        request.centerCrop();
        request.into(posterView);

        titleView.setText(TokenTable.titles[t_position]);
        descriptionView.setText(TokenTable.descriptions[t_position]);

        backFrame.setOnClickListener((View view) -> finish());

        // The starting icon reflects the stored favourite state when the screen opens.
        int drawableResId = (PrefsStore.isFavorite(t_position)) ? R.drawable.ic_star_raiting_24dp : R.drawable.ic_star_empty;
        favoriteButton.setImageDrawable(getResources().getDrawable(drawableResId));
        favoriteButton.setOnClickListener((View view) -> {
            String toastMessage;
            // The store is read on every tap rather than cached, so repeated taps alternate
            // between add and remove, and the icon and toast follow each flip.
            if (PrefsStore.isFavorite(t_position)) {
                PrefsStore.removeFavorite(t_position);
                favoriteButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_empty));
                toastMessage = "Фильм удален из избранного";
            } else {
                PrefsStore.addFavorite(t_position);
                favoriteButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_star_raiting_24dp));
                toastMessage = "Фильм добавлен в избранное";
            }
            Toast.makeText(this, toastMessage, Toast.LENGTH_LONG).show();
        });
        shareButton.setOnClickListener((View v) -> {
            PopupMenu popup = new PopupMenu(this, shareButton);

            popup.getMenuInflater().inflate(R.menu.film_popup_menu, popup.getMenu());

            // The chosen menu item is never inspected, so every entry in the popup starts the same
            // share.
            popup.setOnMenuItemClickListener((MenuItem item) -> {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The text joins the film title, the app name and the store link, each on its own
                // line.
                String shareBody = "Отличный фильм - "+ TokenTable.titles[t_position]+"\nМожно посмотреть в приложении "+getString(R.string.app_name)+"\n"+getShareUrl();
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                this.startActivity(Intent.createChooser(sendIntent, "Share"));

                return true;
            });

            popup.show();
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.third_activity);

        if (getIntent().getBooleanExtra("unlock_film", false)) {
            // Clears the flag that onResume checks, so the banner is shown when this path
            // completes.
            PrefsStore.setTempAdClick(false);
            String appKey = this.getString(R.string.ad_key);

            int gdprResult = PrefsStore.getGdprResult();
            // Only a stored result of 1 counts as consent; any other value passes false to the
            // SDK.
            boolean hasConsent = gdprResult == 1;

            // The granted branch does nothing; when coarse location is denied, the SDK's own
            // location permission check is switched off.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
            } else {
                Appodeal.disableLocationPermissionCheck();
            }
            Appodeal.setBannerViewId(R.id.appodealBannerViewThird);
            Appodeal.disableWriteExternalStoragePermissionCheck();
            Appodeal.initialize(this, appKey, 519, hasConsent);

            // Each unlock adds one to the not-click counter before marking the film as unlocked.
            PrefsStore.setCountOfNotClick(PrefsStore.getCountOfNotClick() + 1);
            PrefsStore.setUnlockFilm();
        } else
            Appodeal.show(this, Appodeal.INTERSTITIAL);

        posterView = findViewById(R.id.thirdImage);
        favoriteButton = findViewById(R.id.add_favorite);
        titleView = findViewById(R.id.thirdTitle);
        descriptionView = findViewById(R.id.thirdText);
        backFrame = findViewById(R.id.backImage);
        watchFrame = findViewById(R.id.watch_frame);
        shareButton = findViewById(R.id.share_film);
        setupContent();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skipping the banner while the flag is set leaves ads untouched on the return after an ad
        // click.
        if (!PrefsStore.isTempAdClick()) { //установка рекламы на возвращении в активность
            Appodeal.setBannerViewId(R.id.appodealBannerViewThird);
            Appodeal.show(this, Appodeal.BANNER_VIEW);
        }
    }

    /**
     * The player receives the token under "VIDEO_ID" and the index under "position".
     */
    public void openPlayer(String token, int position) {
        Intent intent = new Intent(ThirdActivity.this, YoutubePlayerActivity.class);
        intent.putExtra("VIDEO_ID", token);
        intent.putExtra("position", position);
        startActivity(intent);
    }
    /**
     * Returns the same fixed store page for every film.
     */
    private String getShareUrl(){
         return "https://play.google.com/store/apps/details?id=com.films.russian";
    }
}
