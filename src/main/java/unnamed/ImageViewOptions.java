package unnamed;

import android.widget.ImageView;

/**
 * How NativeAdImageView shows an ad's image; a null max size leaves the view unbounded.
 */
public final class ImageViewOptions {
    public Integer maxWidth = null;
    public Integer maxHeight = null;
    public ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    /**
     * ImageView applies maxWidth and maxHeight only while adjustViewBounds is true.
     */
    public boolean adjustViewBounds = true;
}
