// Stand-in for ExoPlayer 2's default track selector. ExoPlayer2PlayerController looks for a
// constructor taking a Handler by reflection and otherwise uses this one.
package com.google.android.exoplayer2.trackselection;

public final class DefaultTrackSelector extends TrackSelector {
}
