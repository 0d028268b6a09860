package unnamed;

import android.graphics.BitmapFactory;

/**
 * An image to cache with its size when known (null otherwise) and the alt text to send with it.
 */
public class SizedImageResource extends CacheResource {
    public Integer width;
    public Integer height;
    public String alt;

    public SizedImageResource(String url) {
        super(url);
    }

    /**
     * Without a given size, takes the size of the cached file, decoding its bounds only.
     */
    public final void decodeSize() {
        // When only one side is given, both sides are taken from the file.
        if (width == null || height == null) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // Reads only the header, so no pixel memory is allocated.
            bounds.inJustDecodeBounds = true;
            // cacheFile must be set before this call.
            BitmapFactory.decodeFile(cacheFile.getPath(), bounds);
            width = bounds.outWidth;
            height = bounds.outHeight;
        }
    }
}
