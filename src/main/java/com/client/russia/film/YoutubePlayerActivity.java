/*
 * Plays the YouTube video whose id arrives in the VIDEO_ID extra, in a YouTubePlayerView that
 * calls back into this activity once it has initialised. A loading dialog covers the screen until
 * the player reports the video loaded. On a player error, the video is handed to the YouTube app
 * or a browser and the activity closes. An Appodeal banner is shown unless the position extra is 0
 * through 6, and touch-dispatch exceptions are caught and printed.
 */
package com.client.russia.film;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.Toast;

import com.appodeal.ads.Appodeal;
import com.client.russia.film.dialogs.LoadVideoDialog;
import com.films.russian.R;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

public class YoutubePlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener{

    private String videoId;
    private int position;
    private LoadVideoDialog loadVideoDialog;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.youtube_layout);

        // Covers the screen until the player reports the video loaded.
        loadVideoDialog = LoadVideoDialog.newInstance();
        loadVideoDialog.show(getFragmentManager(), LoadVideoDialog.TAG);

        YouTubePlayerView youTubePlayerView = findViewById(R.id.youtube_player_view);
        // The key comes from string resources. Success or failure is reported to this activity's
        // listener methods.
        youTubePlayerView.initialize(getString(R.string.api_key),this);

        videoId = getIntent().getStringExtra("VIDEO_ID");

        // A missing extra defaults to 0, which falls in the no-banner range below.
        position = getIntent().getIntExtra("position",0);

        // Only the banner setup is skipped; the player has already started initialising.
        if (position == 0 || position == 1 || position == 2 || position == 3 || position == 4 || position == 5 || position == 6)
         return;

        // Tells Appodeal which view in the layout hosts the banner before asking it to show one.
        Appodeal.setBannerViewId(R.id.appodealBannerViewYou);
        Appodeal.show(this, Appodeal.BANNER_VIEW);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        if (youTubePlayer == null) return;
        youTubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onVideoStarted() {

            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {
                // Fall back to the YouTube app, or the browser if the app is missing
                Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.youtube.com/watch?v=" + videoId));

                try {
                    startActivity(appIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(browserIntent);
                }
                // Runs after either hand-off and closes the player screen.
                finish();
            }

            @Override
            public void onAdStarted() {

            }

            @Override
            public void onVideoEnded() {

            }

            @Override
            public void onLoaded(String s) {
                loadVideoDialog.dismiss();
            }
        });
        // A restored player keeps its earlier video and position, so the video is loaded only on a
        // fresh start.
        if (!wasRestored) {
            youTubePlayer.loadVideo(videoId);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
        Toast.makeText(this, "Failed to initialize.", Toast.LENGTH_LONG).show();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Exceptions thrown during dispatch are printed and swallowed. Returning true reports
        // every touch event as handled, whatever the views did with it.
        try {
            super.dispatchTouchEvent(ev);
        }catch (Exception e){
            e.printStackTrace();
        }
        return true;
    }
}
