// Stand-in for the YouTube player's YouTubeBaseActivity: the activity that hosts a
// YouTubePlayerView; nothing beyond a plain Activity is needed (see README).
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
