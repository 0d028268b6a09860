// Stand-in for ExoPlayer 2's default container parsers. The stand-in parses nothing.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {
}
