/*
 * Plays one YouTube video, whose id comes from the "videoName" intent extra, in a
 * YouTubePlayerView. onCreate initializes the view with the API key from resources and registers
 * this activity as listener. On success the player is kept and the video is loaded unless the
 * player was restored. The fullscreen button is then hidden and playback events, which are only
 * logged, are routed here. onDestroy releases the player if initialization produced one.
 */
package app.ui;

import android.os.Bundle;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

/**
 * 影片播放是在Google提供的Player歸Google管理
 */
public class YouTubeVideoActivity extends YouTubeBaseActivity implements
        YouTubePlayer.OnInitializedListener, YouTubePlayer.PlaybackEventListener {

    private String apiKey;
    /**
     * Stays null until initialization succeeds, which is why onDestroy checks it.
     */
    private YouTubePlayer youTubePlayer;
    private String videoName;
    private static final String TAG = YouTubeVideoActivity.class.getName();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);

        apiKey = getString(R.string.youtube_api_key);
        videoName = getIntent().getStringExtra("videoName");
        YouTubePlayerView youTubeView = (YouTubePlayerView) findViewById(R.id.youtube_view);
        // Initialization is asynchronous, and its result arrives in onInitializationSuccess or
        // onInitializationFailure.
        youTubeView.initialize(apiKey, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.youTubePlayer != null) this.youTubePlayer.release();
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider,
                                        YouTubeInitializationResult result) {

        // A failure is only logged, and the activity stays open without a player.
        Logger.log("YouTube player: initialization failed");
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider,
                                        YouTubePlayer player, boolean wasRestored) {

        this.youTubePlayer = player;
        // A restored player keeps its earlier state, so loading again would restart the video.
        if (!wasRestored) {
            player.loadVideo(videoName);
        }

        player.setPlayerStyle(YouTubePlayer.PlayerStyle.DEFAULT);
        player.setShowFullscreenButton(false);
        player.setPlaybackEventListener( this);
    }

    @Override
    public void onBuffering(boolean arg0) {

        Logger.log("YouTube player: buffering");
    }

    @Override
    public void onPaused() {

        Logger.log("YouTube player: paused");
    }

    @Override
    public void onPlaying() {

        Logger.log("YouTube player: playing");
    }

    @Override
    public void onSeekTo(int arg0) {

        Logger.log("YouTube player: seek");
    }

    @Override
    public void onStopped() {

        Logger.log("YouTube player: stopped");
    }
}
