// Stand-in for ExoPlayer 2's media source, which ExoPlayer2PlayerController hands to
// SimpleExoPlayer.prepare.
package com.google.android.exoplayer2.source;

public interface MediaSource {
}
