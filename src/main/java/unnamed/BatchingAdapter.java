package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Base class for batching native ad adapters.
 * 
 * @param <T> single ad item class
 */
@SuppressWarnings("unused")
public abstract class BatchingAdapter<T> implements NativeAdAdapter {
  /**
   * Entries in load order; this list is returned directly by getNativeAds.
   */
  private List<NativeAdEntry> ads = new ArrayList<>();
  private int maxConcurrent;
  private AdLoadListener adListener = null;

  /**
   * Set maximum concurrent ads for this adapted
   *
   * @param maxConcurrent
   */
  @Override
  public void setAdCount(int maxConcurrent) {
    // The count is used as the maximum number of ads, which addAd checks before
    // loading another.
    this.maxConcurrent = maxConcurrent;
  }

  /**
   * Check if adapter has any ads available
   *
   * @return true if ads available
   */
  @Override
  public boolean hasAds() {
    return ads.size() > 0;
  }

  /**
   * Return list of native ads
   */
  @Override
  public List<NativeAdEntry> getNativeAds() {
    return ads;
  }

  /**
   * Load ad from this adapter
   */
  @Override
  public void loadAds() throws SdkConfigException {
    doLoad();
  }

  /**
   * Clears all ads from this adapter, unregistering click handling of each.
   */
  @Override
  public void clearAds() {

    // Each entry stops click handling and its data is passed to releaseAd before the list is
    // emptied.
    for(NativeAdEntry current : this.ads) {
      current.clickHandler.unlink();
      T adData = (T) current.adData;
      releaseAd(adData);
    }
    ads.clear();
  }

  /**
   * Set ad load listener
   *
   * @param listener An ad load listener
   */
  @Override
  public void setAdListener(AdLoadListener listener) {
    adListener = listener;
  }

  /**
   * Find the entry wrapping the given ad data
   *
   * @param data Ad data
   * @return Ad if found, null if not found
   */
  public NativeAdEntry<T> findAd(T data) {
    NativeAdEntry<T> result = null;
    for (NativeAdEntry current : ads) {
      // Compares references, so only the identical data object matches.
      if (current.adData == data) {
        result = current;
        break;
      }
    }
    return result;
  }

  /**
   * Add new native ad item to this adapter's list of ads. Loads the next ad while
   * below the maximum, otherwise notifies the listener.
   *
   * @param nativeAd Ad item to be added.
   */
  public void addAd(NativeAdEntry<T> nativeAd) {
    // A duplicate is dropped and also ends the chain: the listener is told the load finished
    // instead of loading more.
    boolean dupe = containsAd(nativeAd);
    if (!dupe) {
      this.ads.add(nativeAd);
    }

    // For example with a maximum of 3, the first two unique ads each start another load and the
    // third notifies the listener.
    if ( ads.size() < maxConcurrent && !dupe) {
      loadOneOrNotify();
    } else if (adListener != null) {
      adListener.onAdLoaded();
    }
  }

  /**
   * Check if an ad with the same title and call to action is already present
   *
   * @param nativeAd
   * @return
   */
  private boolean containsAd(NativeAdEntry<T> nativeAd) {
    boolean duplicate = false;
    Iterator<NativeAdEntry> it = ads.iterator();
    // Stops at the first match.
    while (!duplicate && it.hasNext()) {
      final NativeAdEntry next = it.next();
      duplicate |= isSameAd(next, nativeAd);
    }
    return duplicate;
  }

  private boolean isSameAd(NativeAdEntry current, NativeAdEntry nativeAd) {
    // A null title never matches. A null call to action on the stored entry skips that part, so
    // the title alone decides.
    boolean same = current.getTitle() != null && current.getTitle().equals(nativeAd.getTitle());
    if (current.getCallToAction() != null) {
      same &= current.getCallToAction().equals(nativeAd.getCallToAction());
    }
    return same;
  }

  /**
   * Make a load request. If error happens, notify view with error.
   */
  private void loadOneOrNotify() {
    // Throwable is caught so that any loading failure turns into a listener callback rather than
    // escaping.
    try {
      doLoad();
    } catch (Throwable e) {
      ErrorReporter.report("BatchingNativeAdMediationAdapter.loadOneOrNotifyOnException", this.getSlot().getNetworkName(), AdUnitRef.NATIVE, e);
      onError(e);
    }
  }

  protected void onError(Throwable e) {
    if (adListener != null) {
      // Having at least one ad counts as success even though this load failed.
      if ( this.ads.size() > 0 ) {
        adListener.onAdLoaded(); // at least one Ad is already loaded
      } else {
        AdError adError = new AdError(this, AdError.ErrorType.UNKNOWN, e);
        adListener.onAdLoadFailed(adError);
      }
    }
  }

  /**
   * Same rule as onError, but forwards the given error instead of creating one.
   */
  public void notifyLoadFailed(AdError adError) {
    if (adListener != null) {
      if ( this.ads.size() > 0 ) {
        // at least one Ad is already loaded
        adListener.onAdLoaded();
      } else {
        adListener.onAdLoadFailed(adError);
      }
    }
  }

  protected abstract void releaseAd(T data);

  @Override
  public void trackVideoEvent(NativeAd nativeAd, VideoEvent event) {
    // Do nothing by default
  }

  @Override
  public void applySettings(ConsentSettings settings) {
    // Do nothing by default
  }

  /**
   * Subclasses start loading one ad here and report it back through addAd.
   */
  protected abstract void doLoad();
}
