package unnamed;

/**
 * How NativeAdVideoMediaView shows a native ad's video.
 */
public final class NativeVideoSettings {
    // The view is never measured shorter than this.
    public int minHeightDp = 180;
    // Starts without sound; the mute button of the controls toggles it.
    public boolean muted = true;
    // Share of the view's area (0 to 1) that must be on screen for the video to play.
    public double visibilityRatio = 0.5;
    public boolean autoPlay = true;
}
