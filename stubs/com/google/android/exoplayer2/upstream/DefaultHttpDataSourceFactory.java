// Stand-in for ExoPlayer 2's data sources for HTTP, made with the user agent. The stand-in
// fetches nothing.
package com.google.android.exoplayer2.upstream;

public final class DefaultHttpDataSourceFactory implements DataSource.Factory {

    public DefaultHttpDataSourceFactory(String userAgent) {
    }
}
