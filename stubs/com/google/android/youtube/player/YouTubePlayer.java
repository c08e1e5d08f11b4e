// Stand-in for the YouTube player's YouTubePlayer: a player that renders a loaded video as its
// name in its view and reports no playback events (see README).
package com.google.android.youtube.player;

public final class YouTubePlayer {
    private boolean released;
    private final YouTubePlayerView view;

    YouTubePlayer(YouTubePlayerView view) {
        this.view = view;
    }

    boolean isReleased() {
        return released;
    }

    public void loadVideo(String videoId) {
        // Still shows after release; YouTube's player throws IllegalStateException once released.
        view.showVideo(videoId);
    }

    /**
     * Ignored here, like the fullscreen and listener setters; YouTube's player applies them.
     */
    public void setPlayerStyle(PlayerStyle style) {
    }

    public void setShowFullscreenButton(boolean show) {
    }

    public void setPlaybackEventListener(PlaybackEventListener listener) {
    }

    public void release() {
        released = true;
    }

    public enum PlayerStyle {
        DEFAULT
    }

    public interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    public interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    public interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }
}
