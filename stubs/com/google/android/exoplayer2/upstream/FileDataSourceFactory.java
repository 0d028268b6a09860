// Stand-in for ExoPlayer 2's data sources for local files. The stand-in reads nothing.
package com.google.android.exoplayer2.upstream;

public final class FileDataSourceFactory implements DataSource.Factory {
}
