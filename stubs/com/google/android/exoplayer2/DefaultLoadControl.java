// Stand-in for ExoPlayer 2's default buffering policy, which ExoPlayer2PlayerController creates
// and hands to ExoPlayerFactory. The stand-in buffers nothing.
package com.google.android.exoplayer2;

public final class DefaultLoadControl {
}
