// Stand-in for the YouTube player's YouTubePlayerView: a view whose initialize reports success to
// the listener at once, on the calling thread, with a player that shows the loaded video's name
// here (see README).
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {
    private YouTubePlayer player;

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        // Any context works here; YouTube's view needs a YouTubeBaseActivity.
        super(context, attrs);
    }

    /**
     * Hands a new player to the listener. While that player is not released, further calls are
     * ignored, so a listener that initializes again from its success callback does not loop.
     */
    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (player != null && !player.isReleased()) {
            return;
        }
        // The developer key goes unchecked; YouTube reports a bad key as a failure.
        player = new YouTubePlayer(this);
        listener.onInitializationSuccess(this, player, false);
    }

    /** Renders the loaded video as a line of text naming it. */
    void showVideo(String videoId) {
        removeAllViews();
        TextView label = new TextView(getContext());
        label.setText("YouTube: " + videoId);
        addView(label);
    }
}
