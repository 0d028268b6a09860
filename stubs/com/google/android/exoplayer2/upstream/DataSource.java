// Stand-in for ExoPlayer 2's data source; ExoPlayer2PlayerController picks a Factory for a file
// or for HTTP.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
