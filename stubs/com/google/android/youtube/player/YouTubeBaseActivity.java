package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Stand-in for the YouTube Android Player API's base activity, a video player that is not rebuilt:
 * a plain Activity that hosts a YouTubePlayerView.
 */
public class YouTubeBaseActivity extends Activity {
}
