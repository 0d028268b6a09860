// Stand-in for ExoPlayer 2's track selector, which ExoPlayer2PlayerController hands to
// ExoPlayerFactory.
package com.google.android.exoplayer2.trackselection;

public abstract class TrackSelector {
}
