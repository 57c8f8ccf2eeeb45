package com.google.android.youtube.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the YouTube Android Player API's view, a video player that is not rebuilt: it plays
 * nothing. initialize answers on the main looper, a failure for an empty key, else a player that
 * reports a video id as loaded, or an error for a missing one.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (developerKey == null || developerKey.isEmpty()) {
                listener.onInitializationFailure(this, YouTubeInitializationResult.INVALID_DEVELOPER_KEY);
            } else {
                listener.onInitializationSuccess(this, new Player(), false);
            }
        });
    }

    private static class Player implements YouTubePlayer {
        private PlayerStateChangeListener listener;

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            this.listener = listener;
        }

        @Override
        public void loadVideo(String videoId) {
            // This stub answers at once and skips onLoading; the real player calls onLoading first
            // and answers later, not inside loadVideo.
            if (videoId == null || videoId.isEmpty()) {
                listener.onError(ErrorReason.INVALID_VIDEO_ID);
            } else {
                listener.onLoaded(videoId);
            }
        }
    }
}
