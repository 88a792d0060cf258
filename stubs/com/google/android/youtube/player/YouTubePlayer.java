// Stand-in for the YouTube player API's player and its listener, style and reason types.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /** Error reasons of a playing video. */
    enum ErrorReason {
    }

    /** The initialisation listener. */
    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    /** Playback events: playing, paused, buffering, seek, stopped. */
    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);

        void onStopped();
    }

    /** Player state changes: loading, loaded, error, ad started, video started, video ended. */
    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onError(ErrorReason reason);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();
    }

    enum PlayerStyle {
        MINIMAL
    }

    /** Whatever provides the player. */
    interface Provider {
    }

    void setPlaybackEventListener(PlaybackEventListener listener);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setFullscreen(boolean fullscreen);

    /** Starts the video. */
    void loadVideo(String videoId);

    void setPlayerStyle(PlayerStyle style);

    /** The current time in ms. */
    int getCurrentTimeMillis();

    /** Seeks to the given time in ms. */
    void seekToMillis(int millis);
}
