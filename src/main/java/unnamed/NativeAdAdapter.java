package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.json.JSONObject;

/**
 * Native ad adapter interface for ad mediation adapters.
 */
@SuppressWarnings("unused")
public interface NativeAdAdapter extends AdController {
  /**
   * Checks if this adapter is ready to show advertisements.
   */
  boolean isReady();

  /**
   * Set ad impression listener
   *
   * @param listener Impression listener instance
   */
  void setImpressionListener(AdImpressionListener listener);

  /**
   * BatchingAdapter uses this value as its maximum number of concurrent ads.
   */
  void setAdCount(int adCount);

  Drawable getDrawable(Context context);

  JSONObject getTrackingInfo();

  /**
   * Called once when the ad's impression is counted.
   */
  void onImpression(NativeAd nativeAd);

  /**
   * Undoes linkView.
   */
  void unlinkView(NativeAd nativeAd);

  View createInlineView(Context context, NativeAd nativeAd);

  View createView(Context context, NativeAd nativeAd);

  /**
   * Lets the caller supply view options and layout params for the new view.
   */
  View createViewWithParams(Context context, NativeAd nativeAd, ViewOptions options, ViewGroup.LayoutParams params);

  /**
   * Attaches ad content to an existing container and can fail on bad configuration.
   */
  void linkView(NativeAd nativeAd, ViewGroup container) throws SdkConfigException;

  void performClick(Context context, NativeAd nativeAd);

  void performAdChoicesClick(Context context, NativeAd nativeAd);

  void trackVideoEvent(NativeAd nativeAd, VideoEvent event);

  void applySettings(ConsentSettings settings);

  /**
   * Get all loaded ads of this adapter
   */
  List<NativeAdEntry> getNativeAds();
}
