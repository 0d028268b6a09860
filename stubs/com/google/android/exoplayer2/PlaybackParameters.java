// Stand-in for ExoPlayer 2's playback speed and pitch, which ExoPlayer2PlayerController ignores.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
