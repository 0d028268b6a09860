// Stand-in for ExoPlayer 2's playback error, which ExoPlayer2PlayerController receives in
// onPlayerError. The stand-in player raises one for a local file that is not there.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
}
