/*
 * Provider is empty here, unlike the real YouTube API, where it declares initialize.
 */
package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's player (see YouTubePlayerView); loadVideo loads a
 * video.
 */
public interface YouTubePlayer {

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void loadVideo(String videoId);

    interface Provider {
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onVideoStarted();

        void onError(ErrorReason errorReason);

        void onAdStarted();

        void onVideoEnded();

        void onLoaded(String videoId);
    }

    enum ErrorReason {
        INVALID_VIDEO_ID
    }
}
