// Stand-in for ExoPlayer 2's selected tracks, which ExoPlayer2PlayerController ignores.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
