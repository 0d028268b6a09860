/*
 * Holds one native ad for a mediation adapter: its adapter-specific data, text and image fields,
 * capability flags, and the impression, click and video helpers built around it. Text setters
 * truncate and trim their input. After destroy, the content getters throw IllegalStateException,
 * getNetwork returns null and setClickListener does nothing. registerView attaches impression
 * tracking and optionally click handling to a container; unregisterView detaches both.
 */
package unnamed;

import android.view.ViewGroup;

@SuppressWarnings({"WeakerAccess", "unused"})
public final class NativeAdEntry<T> implements NativeAd {
  // Adapter that owns this ad, cleared on destroy
  public NativeAdAdapter parent;
  // Whether this ad was destroyed
  public boolean destroyed = false;
  // Dropped on destroy, and setClickListener ignores new listeners after that.
  public DestroyListener clickListener;
  // Adapter-specific ad data
  public T adData;
  // Cleared on destroy, along with parent and clickListener.
  public NativeMediationManager mediationManager = null;

  // Ad network name
  public String network;

  // Ad fields
  private String title;
  private String description;
  private String callToAction;
  public Float rating;
  public NativeAd.NativeAdImage icon;
  public NativeAd.NativeAdImage image;
  public Creative media;
  public ClickLink adChoicesIcon = null;

  // These flags start false and are never read by this class; whoever fills the entry sets them.
  public boolean clickable = false;
  public boolean hasVideo = false;
  public boolean hasImage = false;
  public boolean hasIcon = false;
  public boolean loaded;

  public AdChoicesInfo videoCover;

  public NativeAdClickManager clickHandler;
  public NativeAdImpressionManager impressionManager;
  public VideoEventTracker videoEventTracker;

  // The impression manager, click handler and tracker each receive this entry, which must
  // therefore be fully usable once construction ends.
  public NativeAdEntry(NativeAdAdapter parent, T adData) {
    this.adData = adData;
    this.parent = parent;

    // The helpers are created last, after adData and parent are assigned.
    this.impressionManager = new NativeAdImpressionManager(this);
    this.clickHandler = new NativeAdClickManager(this);
    this.videoEventTracker = new VideoEventTracker(this);
  }

  public final void destroy() {
    // Only the flag and three references change; adData, the helpers and any view links stay as
    // they are, so unregisterView is a separate step.
    destroyed = true;
    mediationManager = null;
    parent = null;
    clickListener = null;
  }

  public final void registerView(ViewGroup container, boolean registerClicks) {
    // Impression tracking is always attached and click handling only on request; unregisterView
    // unlinks both either way.
    impressionManager.attachTo(container);
    if (registerClicks) {
      clickHandler.link(container);
    }
  }

  public final void unregisterView() {
    this.impressionManager.detach();
    this.clickHandler.unlink();
  }

  public final void checkNotDestroyed() {
    if (destroyed) {
      throw new IllegalStateException("Destroyed native ad cannot be used anymore.");
    }
  }

  @Override
  public final String getTitle() {
    checkNotDestroyed();
    return title;
  }

  public final void setTitle(String value) {
    // The value is truncated (blank gives null) before trimming; the same order is used for
    // description and call to action.
    this.title = clean(value);
  }

  @Override
  public final String getDescription() {
    checkNotDestroyed();
    return description;
  }

  public final void setDescription(String value) {
    this.description = clean(value);
  }

  @Override
  public final String getCallToAction() {
    checkNotDestroyed();
    return callToAction;
  }

  public final void setCallToAction(String value) {
    this.callToAction = clean(value);
  }

  // All three text setters share this helper, so BatchingAdapter's duplicate check compares title
  // and call to action in their cleaned form.
  private static String clean(String value) {
    return StringUtils.trimTrailing(StringUtils.trimLeading(StringTruncator.truncate(value)));
  }

  @Override
  public final Float getRating() {
    checkNotDestroyed();
    return rating;
  }

  @Override
  public final NativeAd.NativeAdImage getIcon() {
    checkNotDestroyed();
    return icon;
  }

  @Override
  public final NativeAd.NativeAdImage getCoverImage() {
    checkNotDestroyed();
    return image;
  }

  public final AdChoicesInfo getVideoCover() {
    checkNotDestroyed();
    return videoCover;
  }

  // Skips the destroyed check and tests only for a ClickLink object, not whether its url is set.
  public final boolean hasAdChoicesIcon() {
    return adChoicesIcon != null;
  }

  /**
   * Ad network name, null once destroyed
   */
  @Override
  public final String getNetwork() {
    return destroyed ? null : this.network;
  }

  public final void setClickListener(DestroyListener clickListener) {
    if (destroyed) {
      return;
    }
    this.clickListener = clickListener;
  }

  public static final class ImageAsset implements NativeAd.NativeAdImage {
    /**
     * Sizes stay null and ready stays false until set; the format is fixed at construction.
     */
    public Integer width = null;
    public Integer height = null;
    public boolean ready = false;
    public String alt = null;
    public String url;

    private NativeAd.NativeAdImage.ImageType format;

    public ImageAsset(NativeAd.NativeAdImage.ImageType format) {
      this.format = format;
    }

    @Override
    public final NativeAd.NativeAdImage.ImageType getType() {
      return format;
    }

    @Override
    public final String getUrl() {
      return url;
    }

    @Override
    public final Integer getWidth() {
      return width;
    }

    @Override
    public final Integer getHeight() {
      return height;
    }
  }

  public static final class AdChoicesInfo {
    public String url = null;
    public String link = null;
  }

  public static final class ClickLink {
    public String url = null;

    /**
     * Null and empty strings both count as no URL.
     */
    public final boolean hasUrl() {
      return url != null && !url.isEmpty();
    }
  }

  public interface DestroyListener {
    void onClick();
  }
}
