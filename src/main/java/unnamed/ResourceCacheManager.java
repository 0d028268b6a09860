/*
 * Keeps a size-bounded directory of downloaded resources and tells callers when a resource is
 * ready. Each cached file is named with a fixed prefix plus the resource's cache key, and is
 * tracked in an in-memory list of entries holding its name, size and last-modified time. Whenever
 * the summed size exceeds the limit, the entries are sorted oldest first and their files are
 * deleted until the total fits. getResource sends a resource whose file already exists to a
 * validation task on a single-thread executor, and hands any other resource to the job manager,
 * whose callback records the new entry and evicts. The entries list is guarded by its own monitor,
 * and ready listeners are notified through EventDispatcher.
 */
package unnamed;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ResourceCacheManager {

	/**
	 * Marks the files this cache owns: the startup scan counts only names starting with it, and
	 * getCacheFile and touch prepend it to the cache key.
	 */
	private static final String FILENAME_PREFIX = "AIC_RC_";
	/**
	 * 104857600 bytes is 100 × 1024 × 1024. It is used only when the identity manager returns no
	 * config.
	 */
	private static final long DEFAULT_CACHE_SIZE_LIMIT = 104857600L;

	// ---------------------------------------------------------------------------------------------
	// Singleton - Begin
	// ---------------------------------------------------------------------------------------------
	private static volatile ResourceCacheManager instance;
	/**
	 * Uses double-checked locking on the volatile instance. The first call builds the manager and
	 * only queues the directory scan, so the entries list can still be empty for a short time
	 * after this returns.
	 */
	public static ResourceCacheManager getInstance() {
		if (instance == null) {
			synchronized (ResourceCacheManager.class) {
				if (instance == null) {
					final IdentityManager identityManager = IdentityManager.getInstance();
					final ResourceCacheManager manager = new ResourceCacheManager(identityManager, ContextHolder.getContext().getCacheDir());
					// The instance is published before the scan is submitted. The task refers to
					// manager directly, so it does not depend on the static field.
					instance = manager;
					manager.executor.submit(new Runnable() {
						@Override public final void run() {
							try {
								// The lock is held for the whole scan and eviction, so onCached,
								// touch and getCacheSize wait until the list has been rebuilt.
								synchronized (manager.entries) {
									manager.entries.clear();
									// collect the cached files already present in the cache directory
									File directory = manager.cacheDir;
									List<File> files = new ArrayList<File>();
									// list() returns null when the directory cannot be read. In
									// that case no entries are added and nothing is evicted.
									String[] names = directory.list();
									if (names != null) {
										for (String name : names) {
											if (name.startsWith(FILENAME_PREFIX)) {
												files.add(FileUtils.getFile(directory, name));
											}
										}
									}
									for (File file : files) {
										CacheEntry entry = new CacheEntry();
										entry.fileName = file.getName();
										entry.size = file.length();
										entry.lastModified = file.lastModified();
										manager.entries.add(entry);
									}

									final long cacheSize = manager.getCacheSize();

									if (cacheSize > manager.sizeLimit) {
										// Sorts ascending by lastModified, which puts the least
										// recently written or touched file at index 0.
										Collections.sort(manager.entries, new Comparator() {
											@Override public final int compare(Object obj1, Object obj2) {
												CacheEntry resource1 = (CacheEntry)obj1;
												CacheEntry resource2 = (CacheEntry)obj2;
												if (resource1.lastModified == resource2.lastModified)
													return 0;
												if (resource1.lastModified < resource2.lastModified)
													return -1;
												return 1;
											}
										});
										long currentSize = cacheSize;
										// Example: with a 100 MB limit and entries of 30, 50 and
										// 40 MB (120 MB total) where the 30 MB file is oldest, one
										// deletion brings the total to 90 MB and the loop stops.
										while (currentSize > manager.sizeLimit && manager.entries.size() > 0) {
											CacheEntry entry = manager.entries.remove(0);
											// The result of delete() is not checked, so the entry
											// leaves the list even if the file stays on disk.
											FileUtils.getFile(manager.cacheDir, entry.fileName).delete();
											currentSize -= entry.size;
										}
									}
								}
							} catch (Throwable error) {
								Logger.error("ResourceCacheManager.rebuildCacheEntries", error);
								ErrorReporter.report("ResourceCacheManager.rebuildCacheEntries", error);
							}
						}
					});
				}
			}
		}
		return instance;
	}

	/**
	 * Reads the config once to set the starting limit. The listener registered here, under the
	 * listeners' own lock, applies later changes.
	 */
	private ResourceCacheManager(IdentityManager identityManager, File cacheDir) {
		this.identityManager  = identityManager;
		this.jobManager = new ResourceJobManager(identityManager);
		this.cacheDir   = cacheDir;

		Identifiers identifiers = identityManager.getConfig(true, true);
		// A null config means the 100 MB default. A config that is present is used as is, even
		// when its limit is zero or negative.
		this.sizeLimit = (identifiers != null) ? identifiers.cacheSizeLimit : DEFAULT_CACHE_SIZE_LIMIT;

		this.executor = Executors.newSingleThreadExecutor();
		synchronized (this.identityManager.listeners) {
			this.identityManager.listeners.add(this.cacheSizeListener);
		}
	}
	// ---------------------------------------------------------------------------------------------
	// Singleton - End
	// ---------------------------------------------------------------------------------------------

	private IdentityManager identityManager;
	private ResourceJobManager jobManager;
	/**
	 * Package-private so the nested runnables and the anonymous callbacks can reach it.
	 */
	File cacheDir;
	/**
	 * The byte limit that eviction enforces. cacheSizeListener overwrites it when the config
	 * changes.
	 */
	long sizeLimit;

	private ExecutorService executor = null;
	/**
	 * The mirror of the cache files on disk. Every read or write of it synchronizes on the list
	 * itself.
	 */
	List<CacheEntry> entries = new ArrayList<CacheEntry>();
	/**
	 * Holds resources that have a post-cache task queued, so a second getResource call does not
	 * queue another task before the first one finishes or remove() is called.
	 */
	private Set<CacheResource> pendingResources = new HashSet<CacheResource>();

	// ---------------------------------------------------------------------------------------------
	// Interface - Begin
	// ---------------------------------------------------------------------------------------------
	public final CacheResource getResource(CacheResource resource) {
		// Fills cacheFile lazily from the cache key the first time a resource is seen.
		if (resource.cacheFile == null) {
			resource.cacheFile = getCacheFile(resource);
		}
		// An existing file takes the validation path and no download runs. Otherwise the job
		// manager downloads the file, and enqueue may return a different object that is already
		// queued or running for the same url.
		if (cacheFileExists(resource)) {
			scheduleDownload(resource);
		} else {
			resource.callback = this.resourceCallback;
			CacheResource internalResource = this.jobManager.enqueue(resource);
			// This is an identity check. When the request is merged into an existing one, the
			// caller's readyListener is moved onto the shared resource, and that shared resource
			// is what gets returned.
			if(internalResource != resource)	{
				internalResource.callback = this.resourceCallback;
				internalResource.readyListener = resource.readyListener;
				resource = internalResource;
			}
		}
		return resource;
	}
	// ---------------------------------------------------------------------------------------------
	// Interface - End
	// ---------------------------------------------------------------------------------------------

	// ---------------------------------------------------------------------------------------------
	// Identifiers - Begin
	// ---------------------------------------------------------------------------------------------
	private File getCacheFile(CacheResource resource) {
		// The file lives directly in cacheDir. For a cache key k the name is "AIC_RC_" followed by
		// k.
		return FileUtils.getFile(cacheDir, FILENAME_PREFIX + resource.getCacheKey());
	}
	// ---------------------------------------------------------------------------------------------
	// Identifiers - End
	// ---------------------------------------------------------------------------------------------

	// ---------------------------------------------------------------------------------------------
	// Cache File Operations - Begin
	// ---------------------------------------------------------------------------------------------
	public final boolean isCacheValid(CacheResource resource) {
		// Both tests must pass: the file exists, and the resource reports itself valid.
		return(cacheFileExists(resource) && resource.isValid());
	}

	/**
	 * Fills cacheFile the same lazy way, so isCacheValid works before getResource has ever been
	 * called for the resource.
	 */
	private boolean cacheFileExists(CacheResource resource) {
		if (resource.cacheFile == null) {
			resource.cacheFile = getCacheFile(resource);
		}
		return resource.cacheFile.exists();
	}

	/**
	 * The file's timestamp is set at once on the caller's thread, and the matching entry is
	 * updated later on the executor so eviction treats the file as recently used. cacheFile must
	 * already be set, because it is dereferenced directly.
	 */
	public final void touch(final CacheResource resource) {
		final long now = System.currentTimeMillis();
		resource.cacheFile.setLastModified(now);
		executor.submit(new Runnable() {
			@Override public final void run() {
				try {
					synchronized (entries) {
						for (CacheEntry entry : entries) {
							// Matches on the same prefix-plus-key name that getCacheFile builds.
							if (entry.fileName.equals(FILENAME_PREFIX + resource.getCacheKey())) {
								entry.lastModified = now;
							}
						}
					}
				} catch (Throwable error) {
					Logger.error("ResourceCacheManager.touch", error);
					ErrorReporter.report("ResourceCacheManager.touch", error);
				}
			}
		});
	}

	/**
	 * Sums the entry sizes in bytes under the list's lock. The lock is re-entrant, so callers that
	 * already hold it can call this.
	 */
	final long getCacheSize() {
		long size = 0;
		synchronized (entries) {
			for (CacheEntry entry : entries) {
				size += entry.size;
			}
		}
		return size;
	}

	/**
	 * Reacts only to a new limit that is positive and differs from the current one. When the
	 * cached total already exceeds it, for example 80 MB cached against a limit lowered to 50 MB,
	 * a CleanCacheRunnable trims the oldest files on the executor.
	 */
	private final IdentityManager.ConfigListener cacheSizeListener = new IdentityManager.ConfigListener() {
		@Override public final void onConfigUpdated(Identifiers identifiers) {
			if (sizeLimit != identifiers.cacheSizeLimit) {
				if (identifiers.cacheSizeLimit > 0) {
					sizeLimit = identifiers.cacheSizeLimit;
					if (getCacheSize() > identifiers.cacheSizeLimit) {
						executor.submit(new CleanCacheRunnable());
					}
				}
			}
		}
	};
	// ---------------------------------------------------------------------------------------------
	// Cache File Operations - End
	// ---------------------------------------------------------------------------------------------

	// ---------------------------------------------------------------------------------------------
	// Download Operations - Begin
	// ---------------------------------------------------------------------------------------------
	private void scheduleDownload(CacheResource resource) {
		// The contains check and the add share one lock. A resource that is already pending is
		// ignored without a notification, and a valid one is reported ready at once without
		// queuing a task.
		synchronized (pendingResources) {
			if (!pendingResources.contains(resource)) {
				if (!resource.isValid()) {
					pendingResources.add(resource);
					executor.submit(new PostCacheTasksRunnable(resource));
				} else {
					notifyCached(resource);
				}
			}
		}
	}

	public final void remove(CacheResource resource) {
		// Drops this caller's reference in the job manager by url, and clears the pending marker
		// so a later getResource can queue a new task.
		jobManager.release(resource.url);
		synchronized (pendingResources) {
			pendingResources.remove(resource);
		}
	}
	// ---------------------------------------------------------------------------------------------
	// Download Operations - End
	// ---------------------------------------------------------------------------------------------

	private void notifyCached(final CacheResource resource) {
		// When there is no listener, nothing is posted.
		if (resource.readyListener == null) { return; }
		EventDispatcher.post(new Runnable() {
			@Override public final void run() {
				try {
					// The listener is read again on the dispatcher thread, so one cleared after
					// posting is not called.
					CacheResource.ResourceReadyListener listener = resource.readyListener;
					if (listener != null) {
						listener.onResourceCached(resource);
					}
				} catch(Throwable error) {
					Logger.error("ResourceCacheManager.notifyResourceCached", error);
					ErrorReporter.report("ResourceCacheManager.notifyResourceCached", error);
				}
			}
		});
	}

	/**
	 * This callback is installed on every resource sent through the job manager, and it receives
	 * their outcomes.
	 */
	private CacheResource.ResourceCallback resourceCallback = new CacheResource.ResourceCallback() {
		@Override
		public final void onCached(CacheResource resource) {
			// The ready notification is posted before the new entry is recorded and any eviction
			// runs.
			notifyCached(resource);

			synchronized (entries) {
				CacheEntry entry = new CacheEntry();
				entry.fileName = resource.cacheFile.getName();
				entry.size = resource.cacheFile.length();
				entry.lastModified = resource.cacheFile.lastModified();
				entries.add(entry);
				long cacheSize = getCacheSize();

				// Uses the same oldest-first eviction as the startup scan, with the newly added
				// entry included in the sort.
				if (cacheSize > sizeLimit) {
					Collections.sort(entries, new Comparator() {
						@Override public final int compare(Object obj1, Object obj2) {
							CacheEntry resource1 = (CacheEntry) obj1;
							CacheEntry resource2 = (CacheEntry) obj2;
							if (resource1.lastModified == resource2.lastModified) {
								return 0;
							}
							if (resource1.lastModified < resource2.lastModified) {
								return -1;
							}
							return 1;
						}
					});
					long currentSize = cacheSize;
					while (currentSize > sizeLimit && entries.size() > 0) {
						CacheEntry oldest = entries.remove(0);
						FileUtils.getFile(cacheDir, oldest.fileName).delete();
						currentSize -= oldest.size;
					}
				}
			}
		}

		@Override
		public final void onCancelled(final CacheResource resource) {
			// A cancelled download is reported to the listener as a failed caching, the same as
			// onFailed does.
			if (resource.readyListener == null) { return; }
			EventDispatcher.post(new Runnable() {
				@Override public final void run() {
					try {
						CacheResource.ResourceReadyListener listener = resource.readyListener;
						if (listener != null) {
							listener.onResourceCachingFailed(resource);
						}
					} catch(Throwable error) {
						Logger.error("ResourceCacheManager.notifyResourceCachingFailed", error);
						ErrorReporter.report("ResourceCacheManager.notifyResourceCachingFailed", error);
					}
				}
			});
		}

		@Override
		public final void onFailed(final CacheResource resource) {
			if (resource.readyListener == null) { return; }
			EventDispatcher.post(new Runnable() {
				@Override public final void run() {
					try {
						CacheResource.ResourceReadyListener listener = resource.readyListener;
						if (listener != null) {
							listener.onResourceCachingFailed(resource);
						}
					} catch(Throwable error) {
						Logger.error("ResourceCacheManager.notifyResourceCachingFailed", error);
						ErrorReporter.report("ResourceCacheManager.notifyResourceCachingFailed", error);
					}
				}
			});
		}
	};

	/**
	 * Holds a snapshot of one cached file. size is File.length() in bytes, and lastModified is the
	 * ordering key for eviction.
	 */
	static final class CacheEntry {
		public String fileName;
		public long size;
		public long lastModified;
	}

	/**
	 * Sorts without first checking the total, then deletes the oldest files until the total is at
	 * or below sizeLimit.
	 */
	final class CleanCacheRunnable implements Runnable {
		@Override public final void run() {
			try {
				synchronized (entries) {
					Collections.sort(entries, new Comparator() {
						@Override public final int compare(Object obj1, Object obj2) {
							CacheEntry resource1 = (CacheEntry)obj1;
							CacheEntry resource2 = (CacheEntry)obj2;
							if (resource1.lastModified == resource2.lastModified)
								return 0;
							if (resource1.lastModified < resource2.lastModified)
								return -1;
							return 1;
						}
					});
					// Calls getCacheSize while already holding the entries lock, which works
					// because Java monitors are re-entrant.
					long currentSize = getCacheSize();
					while (currentSize > sizeLimit && entries.size() > 0) {
						CacheEntry entry = entries.remove(0);
						FileUtils.getFile(cacheDir, entry.fileName).delete();
						currentSize -= entry.size;
					}
				}
			} catch (Throwable error) {
				Logger.error("ResourceCacheManager#CleanCacheRunnable.run", error);
				ErrorReporter.report("ResourceCacheManager#CleanCacheRunnable.run", error);
			}
		}
	}

	// ---------------------------------------------------------------------------------------------
	// CacheTasksRunnable - Begin
	// ---------------------------------------------------------------------------------------------
	final class PostCacheTasksRunnable implements Runnable {
		private CacheResource resource = null;
		public PostCacheTasksRunnable(CacheResource resource) {
			this.resource = resource;
		}
		@Override public final void run() {
			try {
				// A cancelled resource returns here without a notification, but the finally block
				// still clears its pending marker.
				if (resource.cancelled.get()) { return; }

				// Revalidates only when the resource reports itself invalid, then posts the ready
				// notification either way.
				if (!resource.isValid()) {
					resource.revalidate();
				}
				notifyCached(resource);
			}
			catch (Throwable error) {
				Logger.error("ResourceCacheManager#PostCacheTasksRunnable.run", error);
				ErrorReporter.report("ResourceCacheManager#PostCacheTasksRunnable.run", error);
			}
			finally {
				try {
					synchronized (pendingResources) {
						// Always runs, whatever the outcome, so the resource can be scheduled
						// again.
						pendingResources.remove(resource);
					}
				} catch (Throwable error) {
					// ignored
				}
			}
		}
	}
	// ---------------------------------------------------------------------------------------------
	// CacheTasksRunnable - End
	// ---------------------------------------------------------------------------------------------
}
