// Stand-in for ExoPlayer 2's media source for a single file or stream, which
// ExoPlayer2PlayerController builds for its URI. The stand-in keeps only the URI.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

public final class ExtractorMediaSource implements MediaSource {
    public final Uri uri;

    public ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory, Handler eventHandler, Object eventListener) {
        // The factories and event arguments are ignored here; the real source uses them to load.
        this.uri = uri;
    }
}
