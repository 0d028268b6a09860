package unnamed;

import java.util.List;

/**
 * The app's listener for one native load: the ads loaded, or the code of the failure.
 */
public abstract class NativeAdListener2 {
    public abstract void onAdLoaded(List<NativeAd> ads);

    public abstract void onLoadFailed(String errorCode);

    /**
     * An optional hook that does nothing unless overridden.
     */
    public void onSingleAdLoaded(NativeAd nativeAd) {
    }
}
