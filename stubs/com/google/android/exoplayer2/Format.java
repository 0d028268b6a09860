// Stand-in for ExoPlayer 2's media format; ExoPlayer2PlayerController reads the video size from
// it. The stand-in decodes nothing, so its formats have no size.
package com.google.android.exoplayer2;

public final class Format {
    public final int width;
    public final int height;
    public final float pixelWidthHeightRatio;

    public Format(int width, int height, float pixelWidthHeightRatio) {
        this.width = width;
        this.height = height;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
    }
}
