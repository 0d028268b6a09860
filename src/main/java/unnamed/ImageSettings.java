/*
 * Singleton that keeps a per-kind enabled flag for native ad images and builds cache download
 * requests for image and video assets. Each request gets a percent chosen by its kind, then the
 * expiry, etag and last-modified values from IdentityManager's current config. Asset image types
 * are mapped to kinds first, and only ICON and COVER have a mapping.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class ImageSettings {

    public enum ImageKind {
        ICON,
        COVER_IMAGE,
        COVER_VIDEO,
        AD_CHOICES_ICON;

        public static ImageKind[] allKinds() {
            return ImageKind.values().clone();
        }

        public static ImageKind fromImageType(NativeAd.NativeAdImage.ImageType imageType) {
            switch (imageType) {
                case ICON:
                    return ImageKind.ICON;
                case COVER:
                    return ImageKind.COVER_IMAGE;
            }
            // Any image type other than ICON or COVER ends here, so setEnabledForType and
            // createImageRequest throw IllegalStateException for it.
            throw new IllegalStateException("Unknown image type '" + imageType + "'.");
        }
    }

    private static ImageSettings instance = null;
    private IdentityManager config = null;
    private Map<ImageKind, Boolean> enabledTypes = new HashMap<>();

    public static ImageSettings getInstance() {
        if (ImageSettings.instance == null) {
            synchronized (ImageSettings.class) {
                if (ImageSettings.instance == null) {
                    ImageSettings.instance = new ImageSettings();
                }
            }
        }
        return ImageSettings.instance;
    }

    private ImageSettings() {
        super();

        this.config = IdentityManager.getInstance();

        // AD_CHOICES_ICON gets no entry, so isEnabled reports false for it through the null check.
        this.setEnabled(ImageKind.ICON, true);
        this.setEnabled(ImageKind.COVER_IMAGE, true);
        this.setEnabled(ImageKind.COVER_VIDEO, false);
    }

    public boolean isEnabled(ImageKind kind) {
        Boolean result = this.enabledTypes.get(kind);
        // A kind that was never set has no map entry; it counts as disabled instead of unboxing
        // null.
        if (result == null) {
            return false;
        }
        return result.booleanValue();
    }

    public void setEnabled(ImageKind kind, boolean enabled) {
        this.enabledTypes.put(kind, enabled);
    }

    public void setEnabledForType(NativeAd.NativeAdImage.ImageType imageType, boolean enabled) {
        this.setEnabled(
            ImageKind.fromImageType(imageType),
            enabled
        );
    }

    public SizedImageResource createImageRequest(NativeAd.NativeAdImage asset) {
        ImageSettings.ImageKind imageKind = ImageSettings.ImageKind.fromImageType(asset.getType());
        // An ICON asset gets a percent of 25 and a COVER asset 50.
        SizedImageResource imageRequest = new SizedImageResource(asset.getUrl());
        imageRequest.percent = ImageSettings.getPercent(imageKind);
        // Size is copied only when both width and height are known; otherwise neither is set.
        if (asset.getWidth() != null && asset.getHeight() != null) {
            imageRequest.width = asset.getWidth().intValue();
            imageRequest.height = asset.getHeight().intValue();
        }
        // Only NativeAdEntry's image asset type carries alt text.
        if (asset instanceof NativeAdEntry.ImageAsset) {
            imageRequest.alt = ((NativeAdEntry.ImageAsset) asset).alt;
        }
        this.applyRequestDefaults(imageRequest);
        return imageRequest;
    }

    public CacheResource createVideoRequest(NativeAdEntry.AdChoicesInfo info) {
        CacheResource request = new CacheResource(info.url);
        // The AdChoices info is fetched as a COVER_VIDEO request, so its percent is 75.
        request.percent = ImageSettings.getPercent(ImageSettings.ImageKind.COVER_VIDEO);
        request.link = info.link;
        this.applyRequestDefaults(request);
        return request;
    }

    public static int getPercent(ImageSettings.ImageKind kind) {
        switch (kind) {
            case ICON:
                return 25;
            case COVER_IMAGE:
                return 50;
            case COVER_VIDEO:
                return 75;
            case AD_CHOICES_ICON:
                return 10;
        }
        // Every kind has a case above; Java still needs a return after a switch statement on an
        // enum.
        return 50;
    }

    public void applyRequestDefaults(CacheResource request) {
        // The config is fetched on every call, so each request takes the values current when it is
        // built.
        Identifiers cacheInfo = this.config.getConfig(true, true);
        request.expiry = cacheInfo.expiry;
        request.setEtag(cacheInfo.etag);
        request.setLastModified(cacheInfo.lastModified);
    }
}
