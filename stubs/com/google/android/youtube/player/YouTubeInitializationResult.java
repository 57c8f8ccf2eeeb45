package com.google.android.youtube.player;

/**
 * Stand-in for the YouTube Android Player API's failure reasons (see YouTubePlayerView).
 */
public enum YouTubeInitializationResult {
    /**
     * This stub has only the value it reports; the real enum lists many more reasons.
     */
    INVALID_DEVELOPER_KEY
}
