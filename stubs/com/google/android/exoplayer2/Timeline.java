// Stand-in for ExoPlayer 2's timeline, which ExoPlayer2PlayerController ignores.
package com.google.android.exoplayer2;

public final class Timeline {
}
