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
  void setLayoutId(int layoutId);

  Drawable getDrawable(Context context);

  JSONObject toJson();

  /**
   * Called with an ad before use; release is its counterpart.
   */
  void prepare(NativeAd nativeAd) ;

  void release(NativeAd nativeAd);

  View createInlineView(Context context, NativeAd mediaInfo);

  View createView(Context context, NativeAd mediaInfo);

  /**
   * Lets the caller supply view options and layout params for the new view.
   */
  View createViewWithParams(Context context, NativeAd mediaInfo, ViewOptions options, ViewGroup.LayoutParams params);

  /**
   * Attaches ad content to an existing container and can fail on bad configuration.
   */
  void bindView(NativeAd mediaInfo, ViewGroup container) throws NetworkConfigException;

  void showView(Context context, NativeAd mediaInfo);

  void hideView(Context context, NativeAd mediaInfo);

  void onAdEvent(NativeAd nativeAdCore, AdEvent event);

  void applyOptions(NativeAdOptions options);

  /**
   * Get all loaded ads of this adapter
   */
  List<NativeAdEntry> getAds();
}
