/*
 * Coordinates native ad loading, image preloading, view binding and teardown through one lazily
 * created shared instance. load moves to the main thread, then builds or reuses one
 * NativeMediationManager per listener and starts it. When mediation answers through onAdReady, the
 * image resources of its ads that are not yet cached are registered in pendingLoaders, and the
 * listener gets its ads only once none of its resources is still pending. setImage queues
 * ImageViews in pendingViews by cache resource; when that resource is cached, resourceListener
 * hands each live view to ImageLoader for decoding, and onLoaded sets the bitmap. Calls that touch
 * views repost themselves to the main thread, and cleanupStaleEntries drops collected views,
 * loaders whose listener manager is not ready, and cache entries nobody waits on.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Implements both callback interfaces, so mediation results and decoded bitmaps come back to this
 * shared instance.
 */
@SuppressWarnings({"PMD.AvoidCatchingGenericException", "PMD.GodClass", "PMD.TooManyMethods"})
public class NativeAdManager implements NativeAdEventListenerManager.NativeAdEventListener, ImageLoader.ImageListener {

  private static NativeAdManager instance;

  // Holds one loader per listener from getOrCreateLoader until notifyLoaderReady or
  // removeListenerAndCancel removes it. onAdReady ignores listeners that are not in this map.
  private final Map<NativeAdListener2, NativeMediationManager> loaders = new HashMap<NativeAdListener2, NativeMediationManager>();
  // Keys are the cache's own resource instances. A loader sits in the set of every resource it
  // still waits on, and it is reported ready once it appears in none of them.
  private final Map<CacheResource, Set<NativeMediationManager>> pendingLoaders = new HashMap<CacheResource, Set<NativeMediationManager>>();
  // Holds the views waiting for a resource download. References are weak so an abandoned view can
  // be collected; cleanupStaleEntries drops such references and frees the cache entry once a list
  // is empty.
  private final Map<CacheResource, List<WeakReference<ImageView>>> pendingViews = new HashMap<CacheResource, List<WeakReference<ImageView>>>();
  // Maps each view to the resource being decoded for it. Weak keys let collected views fall out,
  // and updateViews replaces the old mapping when a view is requested with a new resource.
  private final Map<ImageView, CacheResource> viewResources = new WeakHashMap<ImageView, CacheResource>();
  // Set as readyListener on every resource this class requests, so download results for both
  // loaders and views arrive here.
  private CacheResource.ResourceReadyListener resourceListener = new CacheResource.ResourceReadyListener() {
    @Override
    public final void onResourceCached(CacheResource resource) {
      try {
        synchronized (pendingLoaders) {
          // The set is removed before the loaders are checked, so notifyIdleLoaders sees each
          // loader only in the sets of resources that are still pending.
          Set<NativeMediationManager> set = pendingLoaders.remove(resource);

          if (set != null) {
            for (NativeMediationManager loader : set) {
              // Every ad of the loader is matched against the resource by URL in applySize, so a
              // URL shared by several ads sizes all of them.
              List<NativeAdEntry> nativeAds = loader.getNativeAds(false);
              for (NativeAdEntry nativeAd : nativeAds) {
                applySize(resource, (NativeAdEntry.ImageAsset) nativeAd.getIcon());
                applySize(resource, (NativeAdEntry.ImageAsset) nativeAd.getCoverImage());
              }
            }

            notifyIdleLoaders(set);
          }
        }

        // Views are handled outside the pendingLoaders lock, and even when no loader was waiting,
        // because setImage queues views independently of loading.
        updateViews(resource);
        cleanupStaleEntries();
      } catch (Throwable e) {
        Logger.error("BribeTraNative#OnResourceCacheListener.onResourceCached", e);
        ErrorReporter.report("BribeTraNative#OnResourceCacheListener.onResourceCached", AdUnitRef.NATIVE, e);
      }
    }

    // Copies the decoded width and height into the asset. This happens only for sized image
    // resources whose URL equals the asset's URL; video and ad-choices resources are skipped.
    private static void applySize(CacheResource resource, NativeAdEntry.ImageAsset imageAsset) {
      if (imageAsset == null) {
        return;
      }
      if (!(resource instanceof SizedImageResource)) {
        return;
      }
      if (!imageAsset.getUrl().equals(resource.url)) {
        return;
      }

      SizedImageResource sizedResource = (SizedImageResource) resource;
      sizedResource.decodeSize();
      imageAsset.width = sizedResource.width;
      imageAsset.height = sizedResource.height;
    }

    // Example: a loader waiting on icon A and cover B is in two sets. When A is cached, A's set is
    // already removed, but B's set still holds the loader, so it is notified only after B finishes
    // too.
    private void notifyIdleLoaders(Set<NativeMediationManager> set) {
      synchronized (pendingLoaders) {
        for (NativeMediationManager loader : set) {
          if (isUnreferenced(loader)) {
            notifyLoaderReady(loader);
          }
        }
      }
    }

    private void updateViews(CacheResource resource) {
      synchronized (pendingViews) {
        List<WeakReference<ImageView>> views = pendingViews.get(resource);
        if (views == null) {
          return;
        }
        for (WeakReference<ImageView> viewReference : views) {
          ImageView image = viewReference.get();

          // Collected views are skipped; their list is discarded with the entry at the end.
          if (image == null) {
            continue;
          }

          synchronized (viewResources) {
            ImageLoader imageLoader = ImageLoader.getInstance();
            // A view reused for another image still maps to its previous resource. This listener
            // is withdrawn from ImageLoader only when no other view shares that resource, so a
            // shared decode still reaches the other views.
            CacheResource oldResource = viewResources.remove(image);
            if (oldResource != null) {
              if (!viewResources.containsValue(oldResource)) {
                synchronized (imageLoader.pendingCallbacks) {
                  Set<ImageLoader.ImageListener> listeners = imageLoader.pendingCallbacks.get(oldResource);
                  if (listeners != null) {
                    listeners.remove(NativeAdManager.this);
                    if (listeners.isEmpty()) {
                      // An emptied listener set is removed, so the next request for that resource
                      // counts as the first one and triggers a new decode.
                      imageLoader.pendingCallbacks.remove(oldResource);
                    }
                  }
                }
              }
            }

            // The first listener for a resource submits the DecodeTask. Later callers only join the
            // set, so each resource is decoded once.
            synchronized (imageLoader.pendingCallbacks) {
              Set<ImageLoader.ImageListener> listeners = imageLoader.pendingCallbacks.get(resource);
              if (listeners == null) {
                listeners = new HashSet<ImageLoader.ImageListener>();
                imageLoader.pendingCallbacks.put(resource, listeners);

                imageLoader.executor.submit(imageLoader.new DecodeTask(resource, (byte) 0));
              }
              listeners.add(NativeAdManager.this);
            }

            // onLoaded later finds the view through this mapping and sets its bitmap.
            viewResources.put(image, resource);
          }
        }
        // The whole list is dropped after handling, so each queued view is served once for this
        // cached event.
        pendingViews.remove(resource);
      }
    }

    private boolean isUnreferenced(NativeMediationManager loader) {
      for (Set<NativeMediationManager> set : pendingLoaders.values()) {
        if (set.contains(loader)) {
          return false;
        }
      }
      return true;
    }

    // On failure the waiting views are dropped. For each waiting loader, the assets whose URL
    // matches are degraded: the cover, video cover and ad-choices icon are removed, while the icon
    // is kept but marked ready, so setImage shows a transparent placeholder for it. The loaders
    // are then notified as on success.
    @Override
    public final void onResourceCachingFailed(CacheResource resource) {
      try {
        synchronized (pendingViews) {
          pendingViews.remove(resource);
        }

        synchronized (pendingLoaders) {
          Set<NativeMediationManager> set = pendingLoaders.remove(resource);

          if (set != null) {
            for (NativeMediationManager loader : set) {
              List<NativeAdEntry> affectedAds = collectAffected(loader, resource);
              for (NativeAdEntry ad : affectedAds) {
                if (coverImageMatches(resource, ad)) {
                  Logger.warn("Failed to download cover for '%s' from '%s'. Removing cover from ad.", ad.getTitle(), ad.getNetwork());
                  ad.image = null;
                }
                if (iconMatches(resource, ad)) {
                  Logger.warn("Failed to download icon for '%s' from '%s'. Replacing by a transparent pixel.", ad.getTitle(), ad.getNetwork());
                  NativeAdEntry.ImageAsset asset = (NativeAdEntry.ImageAsset) ad.getIcon();
                  asset.ready = true;
                }
                if (videoMatches(resource, ad)) {
                  Logger.warn("Failed to download video cover for '%s' from '%s'. Removing cover from ad.", ad.getTitle(), ad.getNetwork());
                  ad.videoCover = null;
                }
                if (choicesMatches(resource, ad)) {
                  Logger.warn("Failed to download ad choices icon for '%s' from '%s'. Will not display it for ad.", ad.getTitle(), ad.getNetwork());
                  ad.adChoicesIcon = null;
                }
              }
            }

            notifyIdleLoaders(set);
          }
        }
      } catch (Throwable e) {
        Logger.error("BribeTraNative#OnResourceCacheListener.onResourceCached", e);
        ErrorReporter.report("BribeTraNative#OnResourceCacheListener.onResourceCached", AdUnitRef.NATIVE, e);
      }
    }

    // Returns an empty list when the loader's getNativeAds throws AdException; that loader then
    // only goes through the notification step.
    private static List<NativeAdEntry> collectAffected(NativeMediationManager loader, CacheResource resource) {
      List<NativeAdEntry> ads = new ArrayList<NativeAdEntry>();
      try {
        List<NativeAdEntry> nativeAds = loader.getNativeAds(false);
        for (NativeAdEntry ad : nativeAds) {
          if (iconMatches(resource, ad) || coverImageMatches(resource, ad) || videoMatches(resource, ad) || choicesMatches(resource, ad)) {
            ads.add(ad);
          }
        }
      } catch (AdException ignore) {
      }
      return ads;
    }

    // Each matcher returns false when the asset is missing, and otherwise compares URLs with
    // resource.url as the receiver.
    private static boolean coverImageMatches(CacheResource resource, NativeAdEntry ad) {
      return ad.getCoverImage() != null && resource.url.equals(ad.getCoverImage().getUrl());
    }

    private static boolean iconMatches(CacheResource resource, NativeAdEntry ad) {
      return ad.getIcon() != null && resource.url.equals(ad.getIcon().getUrl());
    }

    private static boolean videoMatches(CacheResource resource, NativeAdEntry ad) {
      return ad.getVideoCover() != null && resource.url.equals(ad.getVideoCover().url);
    }

    private static boolean choicesMatches(CacheResource resource, NativeAdEntry ad) {
      return ad.adChoicesIcon != null && resource.url.equals(ad.adChoicesIcon.url);
    }
  };

  // These singletons are captured once, when the shared instance is constructed.
  private IdentityManager identityManager = IdentityManager.getInstance();
  private AdvertisingManager advertisingManager = AdvertisingManager.getInstance();
  private ImageSettings imageSettings = ImageSettings.getInstance();

  // Double-checked creation: the first caller builds the instance under the class lock, and later
  // calls reuse it.
  public static NativeAdManager getInstance() {
    if (instance == null) {
      synchronized (NativeAdManager.class) {
        if (instance == null) {
          instance = new NativeAdManager();
        }
      }
    }
    return instance;
  }

  // Entry point for loading ads. Off the main thread it only stores the context and reposts
  // itself, so every check and all loader work run on the main thread. Any failure, including a
  // null context or a level above 10, becomes an SdkException. That exception is reported to the
  // listener through a fresh NativeAdEventListenerManager, and then the listener's loader and its
  // pending resources are cancelled.
  @SuppressWarnings("PMD.CompareObjectsWithEquals")
  public final void load(final Context context, final ConsentSettings request, final boolean autoJoin, final NativeAdListener2 listener) {
    SdkException exception = null;
    try {
      ContextHolder.set(context);

      if (!Looper.getMainLooper().equals(Looper.myLooper())) {
        postLoad(context, request, autoJoin, listener);
        return;
      }

      Logger.log("BribeTra.Native.load()");
      OsUtils.checkInitialized();
      if (context == null) {
        throw new ContextNullException("load()");
      }
      if (request.getLevel() > 10) {
        throw new MaxNativeAdExceededException();
      }

      advertisingManager.init(context);
      ConfigChangeTracker.observe(context);
      IdentityManager.checkRequirements(context, autoJoin);
      // A detected configuration change clears the identity manager's stored config before loading
      // and is acknowledged afterwards.
      if (ConfigChangeTracker.hasChanged()) {
        Logger.log("Configuration changed.");
        IdentityManager.getInstance().clearConfig();
        ConfigChangeTracker.acknowledge();
      }

      // A repeated load with the same listener reuses the existing loader instead of creating
      // another one.
      NativeMediationManager manager = getOrCreateLoader(context, request, listener);
      manager.load();
      cleanupStaleEntries();

    } catch (SdkException e) {
      exception = e;
    } catch (Throwable e) {
      exception = new UnknownErrorException(e);
      ErrorReporter.report("BribeTraNative.load", AdUnitRef.NATIVE, e);
    }

    if (exception != null) {
      handleError(exception, new NativeAdEventListenerManager(listener, this));
      removeListenerAndCancel(listener);
    }
  }

  // Re-enters load through EventDispatcher.post; the reposted call repeats all the checks.
  private void postLoad(final Context context, final ConsentSettings request, final boolean autoJoin, final NativeAdListener2 listener) {
    EventDispatcher.post(new Runnable() {
      @Override
      public void run() {
        load(context, request, autoJoin, listener);
      }
    });
  }

  // Logs the exception and forwards it to the listener manager. Anything thrown while doing so is
  // logged and reported, never rethrown.
  private static void handleError(AdException exception, NativeAdEventListenerManager manager) {
    try {
      exception.log();
      if (manager != null) {
        manager.notifyLoadError(exception);
      }
    } catch (Throwable e) {
      Logger.error("BribeTraNative.printSdkError", e);
      ErrorReporter.report("BribeTraNative.printSdkError", e);
    }
  }

  // Builds a NativeMediationManager from shared singletons plus its own NoOpAdCache, AdDataStore,
  // NetworkSelector and event listener manager, and stores it under the listener. The method is
  // synchronized on this instance, so two such calls for one listener create only one loader.
  private synchronized NativeMediationManager getOrCreateLoader(Context context, ConsentSettings request, NativeAdListener2 listener) {
    NativeMediationManager loader = loaders.get(listener);
    if (loader == null) {
      AdRegistry adRegistry = AdRegistry.getInstance();
      NetworkDetector detector = NetworkDetector.getInstance();
      ShownAdRegistry shownAdRegistry = ShownAdRegistry.getForType(AdUnitRef.NATIVE);
      NoOpAdCache adCache = new NoOpAdCache();
      AdDataStore requester = new AdDataStore(AdUnitRef.NATIVE, identityManager);
      LoadingRegistry registry = LoadingRegistry.getInstance();
      NativeAdEventListenerManager eventListenerManager = new NativeAdEventListenerManager(listener, this);
      AdLimits adLimits = AdLimits.getInstance();
      ConsentConfig consentConfig = ConsentConfig.getInstance();
      SettingsHolder settingsHolder = SettingsHolder.getInstance();
      NetworkSelector runner = new NetworkSelector(AdUnitRef.NATIVE, identityManager, requester, adLimits, detector, consentConfig);

      loader = new NativeMediationManager(context, identityManager, adRegistry, eventListenerManager, detector, adCache, runner, registry, shownAdRegistry, adLimits, consentConfig, settingsHolder, request);
      loaders.put(listener, loader);
    }
    return loader;
  }

  // Called when mediation has ads for a listener. With no image kind enabled, the ads are
  // delivered at once. Otherwise resourcesToLoad counts the resources that are still uncached.
  // Example: an ad with an uncached icon and a cached cover gives 1, so delivery waits for
  // onResourceCached; when everything is already cached the count stays 0 and delivery is
  // immediate.
  @SuppressWarnings("PMD.NPathComplexity")
  @Override
  public final void onAdReady(NativeAdListener2 listener) {
    if (listener == null) {
      return;
    }
    SdkException exception = null;

    try {
      NativeMediationManager loader = loaders.get(listener);
      if (loader == null) {
        return;
      }

      boolean anyEnabled = false;
      ImageSettings settings = ImageSettings.getInstance();
      for (ImageSettings.ImageKind kind : ImageSettings.ImageKind.allKinds()) {
        if (settings.isEnabled(kind)) {
          anyEnabled = true;
          break;
        }
      }

      // resources are preloaded when any image kind is enabled, each kind only when it is
      if (!anyEnabled) {
        notifyLoaderReady(loader);

      } else {
        int resourcesToLoad = 0;
        List<NativeAdEntry> nativeAds = loader.getNativeAds(false);
        for (NativeAdEntry nativeAd : nativeAds) {
          if (nativeAd.getIcon() != null && imageSettings.isEnabled(ImageSettings.ImageKind.ICON) && requestImage(nativeAd.getIcon(), loader)) {
            resourcesToLoad++;
          }
          if (nativeAd.getCoverImage() != null && imageSettings.isEnabled(ImageSettings.ImageKind.COVER_IMAGE) && requestImage(nativeAd.getCoverImage(), loader)) {
            resourcesToLoad++;
          }
          if (nativeAd.getVideoCover() != null && imageSettings.isEnabled(ImageSettings.ImageKind.COVER_VIDEO)) {
            NativeAdEntry.AdChoicesInfo videoCover = nativeAd.getVideoCover();
            CacheResource resource = imageSettings.createVideoRequest(videoCover);
            resource.readyListener = resourceListener;

            if (registerPendingResource(resource, loader)) {
              resourcesToLoad++;
            }
          }
          // Ad-choices icons are preloaded whenever they have a URL, regardless of the per-kind
          // image settings.
          if (nativeAd.adChoicesIcon != null && nativeAd.adChoicesIcon.hasUrl()) {
            CacheResource resource = createSmallResource(nativeAd.adChoicesIcon.url);
            resource.readyListener = resourceListener;

            if (registerPendingResource(resource, loader)) {
              resourcesToLoad++;
            }
          }
        }
        if (resourcesToLoad == 0) {
          notifyLoaderReady(loader);
        }
      }

    } catch (SdkException e) {
      exception = e;
    } catch (Throwable e) {
      exception = new UnknownErrorException(e);
      ErrorReporter.report("BribeTraNative.onNativeAdLoadedListener", AdUnitRef.NATIVE, e);
    }

    if (exception != null) {
      removeListenerAndCancel(listener);
      handleError(exception, new NativeAdEventListenerManager(listener, this));
    }
  }

  // Builds a plain CacheResource for an ad-choices icon, using that kind's percent and the shared
  // request defaults.
  public final CacheResource createSmallResource(String url) {
    CacheResource resource = new CacheResource(url);

    resource.percent = ImageSettings.getPercent(ImageSettings.ImageKind.AD_CHOICES_ICON);
    imageSettings.applyRequestDefaults(resource);

    return resource;
  }

  @Override
  public final void onAdError(NativeAdListener2 listener, AdException exception) {
    removeListenerAndCancel(listener);
    handleError(exception, new NativeAdEventListenerManager(listener, this));
  }

  // Returns true when the image still has to be downloaded and the loader joined its pending set.
  // For an already cached image it returns false. If that ad lacks a width or height, they are
  // decoded from the cached resource right away, since no onResourceCached call will size it for
  // this loader.
  private boolean requestImage(NativeAd.NativeAdImage image, NativeMediationManager loader) {
    SizedImageResource resource = imageSettings.createImageRequest(image);
    resource.readyListener = resourceListener;

    if (!registerPendingResource(resource, loader)) {
      NativeAdEntry.ImageAsset asset = (NativeAdEntry.ImageAsset) image;
      if (image.getWidth() == null || image.getHeight() == null) {
        resource.decodeSize();
        asset.width = resource.width;
        asset.height = resource.height;
      }
      return false;
    }
    return true;
  }

  // When the cache holds no valid copy, the request is swapped for the cache's own instance, as in
  // setImage, and the loader joins that key's set. Several ads or loaders that need one URL
  // therefore share one entry. A valid cached resource returns false and registers nothing.
  private boolean registerPendingResource(CacheResource resource, NativeMediationManager loader) {
    ResourceCacheManager cache = ResourceCacheManager.getInstance();

    if (!cache.isCacheValid(resource)) {
      synchronized (pendingLoaders) {
        resource = cache.getResource(resource);

        Set<NativeMediationManager> set = pendingLoaders.get(resource);
        if (set == null) {
          set = new HashSet<NativeMediationManager>();
          pendingLoaders.put(resource, set);
        }

        set.add(loader);
      }

      return true;
    }
    return false;
  }

  // Delivers a loader's ads at most once per registration. The loader is looked up again through
  // its listener manager's load listener and removed from loaders under the lock, so a second
  // call, or a call after cancellation, finds null and returns. getNativeAds(true) supplies the
  // final list, and an empty list sends no loaded callback.
  private void notifyLoaderReady(NativeMediationManager manager) {
    NativeAdEventListenerManager eventListenerManager = (NativeAdEventListenerManager) manager.listenerManager;
    SdkException exception = null;
    try {
      synchronized (loaders) {
        manager = loaders.remove(eventListenerManager.loadListener);
      }
      if (manager == null) {
        return;
      }

      List<NativeAdEntry> nativeAds = manager.getNativeAds(true);
      if (!nativeAds.isEmpty()) {
        ArrayList<NativeAd> ads = new ArrayList<NativeAd>(nativeAds);
        EventDispatcher.dispatch(eventListenerManager.loadListener, new NativeAdLoadedNotifier(eventListenerManager, ads));
      }

    } catch (SdkException e) {
      exception = e;
    } catch (Throwable e) {
      exception = new UnknownErrorException(e);
      ErrorReporter.report("BribeTraNative.notifyNativeAdLoaded", AdUnitRef.NATIVE, e);
    }

    if (exception != null) {
      handleError(exception, eventListenerManager);
    }
  }

  // validateLink runs on the caller's thread before any repost, so its exceptions for a null view
  // group, a null or foreign ad, or a failed destroyed check reach the caller directly. The
  // main-thread branch binds the view through the ad's adapter, adds the debug button when enabled
  // and prunes stale entries.
  public final void link(final ViewGroup viewGroup, final NativeAd nativeAd) {
    validateLink(viewGroup, nativeAd);
    try {
      if (Looper.getMainLooper().equals(Looper.myLooper())) {

        Logger.log("BribeTra.Native.link()");
        NativeAdEntry internal = (NativeAdEntry) nativeAd;
        internal.parent.linkView(nativeAd, viewGroup);
        addDebugButton(viewGroup, nativeAd);
        cleanupStaleEntries();

      } else {
        postLink(viewGroup, nativeAd);
      }

    } catch (InvalidArgumentException e) {
      throw e;
    } catch (SdkConfigException e) {
      e.log();
    } catch (Throwable e) {
      Logger.error("BribeTra.Native.link", e);
      ErrorReporter.report("BribeTraNative.link", AdUnitRef.NATIVE, e);
    }
  }

  // Logs the call before rethrowing any runtime exception from these checks, including one from
  // checkNotDestroyed.
  private static void validateLink(ViewGroup viewGroup, NativeAd nativeAd) {
    try {
      if (viewGroup == null) {
        throw new IllegalStateException("viewGroup must not be null");
      }
      if (nativeAd == null) {
        throw new IllegalStateException("nativeAd must not be null");
      }
      if (!(nativeAd instanceof NativeAdEntry)) {
        throw new IllegalStateException("invalid nativeAd");
      }
      ((NativeAdEntry) nativeAd).checkNotDestroyed();

    } catch (RuntimeException e) {
      Logger.log("BribeTra.Native.link()");
      throw e;
    }
  }

  private void postLink(final ViewGroup viewGroup, final NativeAd nativeAd) {
    EventDispatcher.post(new Runnable() {
      @Override
      public void run() {
        link(viewGroup, nativeAd);
      }
    });
  }

  // Off the main thread, reposts itself. An image that is null or not an ImageAsset clears the
  // view, and an asset marked ready, as a failed icon download leaves it, gets a transparent
  // placeholder. Any other asset clears the view and queues a weak reference to it until its
  // resource is cached; resourceListener then starts decoding, and onLoaded shows the bitmap.
  public final void setImage(final ImageView imageView, final NativeAd.NativeAdImage image) {
    try {
      if (!Looper.getMainLooper().equals(Looper.myLooper())) {
        postSetImage(imageView, image);
        return;
      }

      Logger.log("BribeTra.Native.setImageBitmap()");
      if (imageView == null) {
        return;
      }

      if (image == null || !(image instanceof NativeAdEntry.ImageAsset)) {
        imageView.setImageBitmap(null);

      } else if (((NativeAdEntry.ImageAsset) image).ready) {
        setPlaceholder(imageView, image);

      } else {
        ContextHolder.set(imageView.getContext());
        imageView.setImageBitmap(null);

        synchronized (pendingViews) {
          CacheResource cacheEntry = imageSettings.createImageRequest(image);
          cacheEntry.readyListener = resourceListener;
          ResourceCacheManager cache = ResourceCacheManager.getInstance();
          // The cache's own instance is the key, so it matches the resource that later reaches
          // onResourceCached.
          cacheEntry = cache.getResource(cacheEntry);

          List<WeakReference<ImageView>> views = pendingViews.get(cacheEntry);
          if (views == null) {
            views = new ArrayList<WeakReference<ImageView>>();
            pendingViews.put(cacheEntry, views);
          }

          views.add(new WeakReference<ImageView>(imageView));
        }

        cleanupStaleEntries();
      }
    } catch (Throwable e) {
      Logger.error("BribeTra.Native.setImageBitmap", e);
      ErrorReporter.report("BribeTra.Native.setImageBitmap", AdUnitRef.NATIVE, e);
    }
  }

  // Uses a transparent ALPHA_8 bitmap sized like the image, with 1 for a missing width or height.
  // For example, width 48 with no height gives a 48 by 1 bitmap.
  private static void setPlaceholder(ImageView imageView, NativeAd.NativeAdImage image) {
    int width = 1;
    if (image.getWidth() != null) {
      width = image.getWidth();
    }
    int height = 1;
    if (image.getHeight() != null) {
      height = image.getHeight();
    }

    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
    Canvas canvas = new Canvas(bitmap);

    canvas.drawColor(Color.TRANSPARENT);

    imageView.setImageBitmap(bitmap);
  }

  private void postSetImage(final ImageView imageView, final NativeAd.NativeAdImage image) {
    EventDispatcher.post(new Runnable() {
      @Override
      public void run() {
        setImage(imageView, image);
      }
    });
  }

  // Ignores null, foreign and destroyed ads. A non-null view group must be the very object the
  // ad's impression manager holds, so unlinking from a view the ad is not bound to does nothing; a
  // null view group unlinks whatever view is bound.
  public final void unlink(final ViewGroup viewGroup, final NativeAd nativeAd) {
    if (nativeAd == null) {
      return;
    }
    if (!(nativeAd instanceof NativeAdEntry)) {
      return;
    }
    try {
      NativeAdEntry internal = (NativeAdEntry) nativeAd;
      if (internal.destroyed) {
        return;
      }

      if (!Looper.getMainLooper().equals(Looper.myLooper())) {
        postUnlink(viewGroup, nativeAd);
        return;
      }

      if (viewGroup != null && internal.impressionManager.view != viewGroup) {
        return;
      }

      internal.parent.unlinkView(nativeAd);

    } catch (Throwable e) {
      Logger.error("BribeTraNative.unlinkFrom", e);
      ErrorReporter.report("BribeTraNative.unlinkFrom", AdUnitRef.NATIVE, e);
    }
  }

  private void postUnlink(final ViewGroup viewGroup, final NativeAd nativeAd) {
    EventDispatcher.post(new Runnable() {
      @Override
      public void run() {
        unlink(viewGroup, nativeAd);
      }
    });
  }

  // Public wrapper that logs and never throws. destroyInternal reposts through it when called off
  // the main thread.
  public final void dismiss(final NativeAd nativeAd) {
    try {
      Logger.log("BribeTra.Native.dismiss()");
      destroyInternal(nativeAd);
    } catch (Throwable e) {
      Logger.error("BribeTra.Native.dismiss", e);
      ErrorReporter.report("BribeTra.Native.dismiss", AdUnitRef.NATIVE, e);
    }
  }

  /**
   * Counts the ad's impression now, as its impression manager does once the linked view is visible
   * enough; an ad already impressed, destroyed or not from this SDK is ignored.
   */
  public final void recordImpression(final NativeAd nativeAd) {
    if (nativeAd instanceof NativeAdEntry && !((NativeAdEntry) nativeAd).destroyed) {
      ((NativeAdEntry) nativeAd).impressionManager.trackImpression();
    }
  }

  // Unbinds the ad's view. When every other ad of the same adapter is already destroyed, it also
  // describes the adapter and clears its ads before destroying this entry. Example: with ads A and
  // B, destroying A leaves the adapter intact, and destroying B afterwards finds A destroyed and
  // clears the adapter.
  public final void destroyInternal(final NativeAd nativeAd) {
    if (nativeAd == null) {
      return;
    }
    if (!(nativeAd instanceof NativeAdEntry)) {
      return;
    }
    try {
      NativeAdEntry nativeAdEntry = (NativeAdEntry) nativeAd;
      if (nativeAdEntry.destroyed) {
        return;
      }

      if (!Looper.getMainLooper().equals(Looper.myLooper())) {
        postDestroy(nativeAd);
        return;
      }

      nativeAdEntry.parent.unlinkView(nativeAd);
      if (allOthersDestroyed(nativeAdEntry.parent, nativeAdEntry)) {
        AdDescriber.describe(nativeAdEntry.parent);
        nativeAdEntry.parent.clearAds();
      }
      nativeAdEntry.destroy();
      cleanupStaleEntries();

    } catch (Throwable e) {
      Logger.error("BribeTra.Native.internalDestroy", e);
      ErrorReporter.report("BribeTra.Native.internalDestroy", AdUnitRef.NATIVE, e);
    }
  }

  // Skips the given entry by identity and stops at the first live one. An adapter holding only
  // that entry yields true.
  private static boolean allOthersDestroyed(NativeAdAdapter adAdapter, NativeAdEntry nativeAdEntry) {
    boolean allDestroyed = true;
    Iterator<NativeAdEntry> iterator = adAdapter.getNativeAds().iterator();
    while (allDestroyed && iterator.hasNext()) {
      NativeAdEntry entry = iterator.next();
      if (entry != nativeAdEntry) {
        allDestroyed &= entry.destroyed;
      }
    }

    return allDestroyed;
  }

  private void postDestroy(final NativeAd nativeAd) {
    EventDispatcher.post(new Runnable() {
      @Override
      public void run() {
        dismiss(nativeAd);
      }
    });
  }

  // Runs after a successful load, link, setImage, destroy and each cached resource. The first pass
  // drops view references that were collected; the second drops loaders whose listener manager is
  // not ready. In both passes, a key left with no waiters is also removed from
  // ResourceCacheManager; for example, a setImage call whose only view was collected removes that
  // resource from the cache.
  private void cleanupStaleEntries() {
    ResourceCacheManager cache = ResourceCacheManager.getInstance();

    synchronized (pendingViews) {
      Iterator<Map.Entry<CacheResource, List<WeakReference<ImageView>>>> it = pendingViews.entrySet().iterator();
      while (it.hasNext()) {
        Map.Entry<CacheResource, List<WeakReference<ImageView>>> entry = it.next();
        List<WeakReference<ImageView>> value = entry.getValue();

        Iterator<WeakReference<ImageView>> iterator = value.iterator();
        while (iterator.hasNext()) {
          WeakReference<ImageView> next = iterator.next();
          if (next.get() == null) {
            iterator.remove();
          }
        }

        if (value.isEmpty()) {
          cache.remove(entry.getKey());
          it.remove();
        }
      }
    }

    synchronized (pendingLoaders) {
      Iterator<Map.Entry<CacheResource, Set<NativeMediationManager>>> it = pendingLoaders.entrySet().iterator();
      while (it.hasNext()) {
        Map.Entry<CacheResource, Set<NativeMediationManager>> entry = it.next();
        Set<NativeMediationManager> value = entry.getValue();

        Iterator<NativeMediationManager> iterator = value.iterator();
        while (iterator.hasNext()) {
          NativeMediationManager next = iterator.next();
          if (!((NativeAdEventListenerManager) next.listenerManager).isReady()) {
            iterator.remove();
          }
        }

        if (value.isEmpty()) {
          cache.remove(entry.getKey());
          it.remove();
        }
      }
    }
  }

  // Unregisters the loader, then calls takeListener on its listener manager, then withdraws it from
  // every pending set, freeing cache entries nobody else waits on.
  private void removeListenerAndCancel(NativeAdListener2 listener) {
    if (listener == null) {
      return;
    }
    try {
      NativeMediationManager loader;
      synchronized (loaders) {
        loader = loaders.remove(listener);
      }
      if (loader != null) {
        ((NativeAdEventListenerManager) loader.listenerManager).takeListener();
        removeFromPending(loader);
      }

    } catch (Throwable e) {
      Logger.error("BribeTraNative.removeEventListenerAndCancelAllResources", e);
      ErrorReporter.report("BribeTraNative.removeEventListenerAndCancelAllResources", AdUnitRef.NATIVE, e);
    }
  }

  // Only sets that actually contained the loader are checked for emptiness, so resources that
  // other loaders still wait on keep their cache entries.
  private void removeFromPending(NativeMediationManager loader) {
    ResourceCacheManager cache = ResourceCacheManager.getInstance();
    synchronized (pendingLoaders) {
      Iterator<Map.Entry<CacheResource, Set<NativeMediationManager>>> it = pendingLoaders.entrySet().iterator();
      while (it.hasNext()) {
        Map.Entry<CacheResource, Set<NativeMediationManager>> entry = it.next();
        if (entry.getValue() != null && entry.getValue().remove(loader)) {
          if (entry.getValue().isEmpty()) {
            cache.remove(entry.getKey());
            it.remove();
          }
        }
      }
    }
  }

  // ImageLoader callback after decoding. Every view mapped to this same resource instance gets the
  // bitmap and loses its mapping; a failure on one view is reported without stopping the others.
  @Override
  public final void onLoaded(CacheResource resource, Bitmap bitmap) {
    try {
      synchronized (viewResources) {
        Iterator<Map.Entry<ImageView, CacheResource>> iterator = viewResources.entrySet().iterator();
        while (iterator.hasNext()) {
          Map.Entry<ImageView, CacheResource> entry = iterator.next();
          if (entry.getValue() == resource) {
            ImageView image = entry.getKey();
            try {
              image.setImageBitmap(bitmap);
            } catch (Throwable e) {
              Logger.error("BribeTraNative.setImageBitmap", e);
              ErrorReporter.report("BribeTraNative.setImageBitmap", AdUnitRef.NATIVE, e);
            }
            iterator.remove();
          }
        }
      }

    } catch (Throwable e) {
      Logger.error("BribeTraNative.onResourceLoaded", e);
      ErrorReporter.report("BribeTraNative.onResourceLoaded", AdUnitRef.NATIVE, e);
    }
  }

  // Decoding failures are only logged and reported; waiting views keep their mapping and receive
  // no bitmap.
  @Override
  public final void onError(Throwable error) {
    Logger.error("BribeTraNative.onResourceLoadFailed", error);
    ErrorReporter.report("BribeTraNative.onResourceLoadFailed", AdUnitRef.NATIVE, error);
  }

  // Acts only when debug mode is on for the identity manager. It adds a white-backed settings icon
  // with RelativeLayout rules for the top-right corner; a click calls AdClickHandler.handleClick
  // with the ad's network and 0L. Any exception is swallowed here, so linking goes on unaffected.
  private void addDebugButton(final ViewGroup viewGroup, final NativeAd nativeAd){
    if(!DebugFlags.isDebugEnabled(identityManager)) {
      return;
    }

    try {
      Context context = ContextHolder.getContext();

      ImageView openDebugWindow = new ImageView(context);
      RelativeLayout.LayoutParams params =
          new RelativeLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT,
              ViewGroup.LayoutParams.WRAP_CONTENT);
      openDebugWindow.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
      params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
      params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
      Drawable uiIcon = context.getResources().getDrawable(android.R.drawable.ic_menu_preferences);
      openDebugWindow.setImageDrawable(uiIcon);
      openDebugWindow.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          AdClickHandler.handleClick(nativeAd.getNetwork(), 0L);
        }
      });
      viewGroup.addView(openDebugWindow, params);
    } catch (Exception e) {
      // ignored
    }
  }
}
