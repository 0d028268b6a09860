// Stand-in for ExoPlayer 2's track groups, which ExoPlayer2PlayerController ignores.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
