// Stand-in for ExoPlayer 2's decoder statistics, which ExoPlayer2PlayerController ignores.
package com.google.android.exoplayer2.decoder;

public final class DecoderCounters {
}
