// Stand-in for the YouTube player's YouTubeInitializationResult: the reason an initialization
// failed; this stand-in never fails, so it has no values (see README).
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
}
