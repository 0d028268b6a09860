/*
 * Decodes cached image files into bitmaps on one background thread and passes the results to
 * waiting listeners. pendingCallbacks maps each resource to its set of listeners and is the state
 * shared between callers and the decoder. A DecodeTask goes on only if its resource still has an
 * entry. It then touches the cache store, decodes the file, removes the entry and dispatches
 * onLoaded to each listener through EventDispatcher, or onError if any Throwable was thrown. load
 * skips this path and delegates to NativeAdManager.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ImageLoader {

	private static ImageLoader instance;

	private ResourceCacheManager store = null;

	public final Map<CacheResource, Set<ImageListener>> pendingCallbacks = new HashMap<>();

	public ExecutorService executor = null;

	public static ImageLoader getInstance() {
		if (instance == null) {
			synchronized (ResourceCacheManager.class) {
				if (instance == null) {
					instance = new ImageLoader(ResourceCacheManager.getInstance());
				}
			}
		}
		return instance;
	}

	private ImageLoader(ResourceCacheManager store) {
		this.store = store;

		// A single thread means decodes run one after another in the order they are submitted.
		executor = Executors.newSingleThreadExecutor();
	}

	private boolean hasPending(CacheResource request) {
		synchronized (pendingCallbacks) {
			return pendingCallbacks.containsKey(request);
		}
	}

	/**
	 * Puts the image's cached bitmap in the view, as NativeAdManager.setImage does.
	 */
	public final void load(ImageView view, NativeAd.NativeAdImage image) {
		NativeAdManager.getInstance().setImage(view, image);
	}

	public interface ImageListener {
		void onLoaded(CacheResource request, Bitmap bitmap);

		void onError(Throwable e);
	}

	public final class DecodeTask implements Runnable {
		private CacheResource request;

		public DecodeTask(CacheResource request, byte b) {
			this(request);
		}

		private DecodeTask(CacheResource request) {
			this.request = request;
		}

		@Override
		public final void run() {
			try {
				// If no listeners are registered, for example because an earlier task already
				// served this resource, no decode or cache touch is done.
				if (!hasPending(request)) {
					return;
				}

				store.touch(request);

				// BitmapFactory.decodeFile returns null instead of throwing when it cannot decode
				// the file, so listeners may receive a null bitmap through onLoaded.
				final Bitmap bitmap = BitmapFactory.decodeFile(request.cacheFile.getAbsolutePath());

				synchronized (pendingCallbacks) {
					// Removing the entry under the lock delivers each listener set once. Listeners
					// added to the set while the file was decoding are included.
					Set<ImageListener> listeners = pendingCallbacks.remove(request);
					if (listeners != null) {
						for (final ImageListener listener : listeners) {
							EventDispatcher.dispatch(listener, new Action<ImageListener>() {
								@Override
								public void run(ImageListener imageListener) {
									imageListener.onLoaded(request, bitmap);
								}
							});
						}
					}
				}
			} catch (final Throwable e) {
				// If the failure happens after the entry was already removed, for example while
				// dispatching, this finds nothing and no onError is sent.
				synchronized (pendingCallbacks) {
					Set<ImageListener> listeners = pendingCallbacks.remove(request);
					if (listeners != null) {
						for (final ImageListener listener : listeners) {
							EventDispatcher.dispatch(listener, new Action<ImageListener>() {
								@Override
								public void run(ImageListener imageListener) {
									imageListener.onError(e);
								}
							});
						}
					}
				}
			}
		}
	}
}
