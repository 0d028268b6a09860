// Stand-in for ExoPlayer 2's player factory, from which ExoPlayer2PlayerController gets its
// SimpleExoPlayer.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector, DefaultLoadControl loadControl) {
        // The selector and load control are ignored here; the real factory hands them to the
        // player.
        return new SimpleExoPlayer();
    }
}
