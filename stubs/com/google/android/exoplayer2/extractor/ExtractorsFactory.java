// Stand-in for ExoPlayer 2's container parser factory, which ExoPlayer2PlayerController hands to
// ExtractorMediaSource.
package com.google.android.exoplayer2.extractor;

public interface ExtractorsFactory {
}
