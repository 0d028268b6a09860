/*
 * Schedules resource downloads. Waiting resources sit in a priority queue, and processQueue starts
 * a PlaybackSession job for each while the ThreadManager has a free thread. Requests for the same
 * url are merged and reference counted, and release cancels the resource once its count reaches
 * zero. As the sessions' listener, it removes finished jobs, forwards outcomes to the resource's
 * callback, re-queues retryable failures with a backoff delay, and then runs the queue again. The
 * waitingQueue monitor guards both the queue and runningJobs.
 */
package unnamed;

import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class ResourceJobManager implements PlaybackSession.PlaybackListener {

	/**
	 * A delayed wake-up: clearing the flag lets a later wait schedule a new wake-up before the
	 * queue runs again.
	 */
	private final ManagedThreadRunnable cleanCallback = new ManagedThreadRunnable() {
		@Override
		public final void execute() {
			finish();
			cleanScheduled.compareAndSet(true, false);
			processQueue();
		}
	};

	private ThreadManager diskGate = null;
	/**
	 * Stamps each enqueue with a rising number. Among equal delay and priority the larger stamp
	 * runs first, so the newest request goes ahead.
	 */
	private AtomicInteger sequence = new AtomicInteger(0);
	private final Queue<CacheResource> waitingQueue = new PriorityBlockingQueue<CacheResource>(1, new PriorityComparator());
	/**
	 * Holds the sessions that have been submitted and have not reported back yet. It is accessed
	 * only while holding the waitingQueue monitor.
	 */
	private final Set<PlaybackSession> runningJobs = new HashSet<PlaybackSession>();

	/**
	 * Ensures at most one delayed wake-up is scheduled at a time.
	 */
	AtomicBoolean cleanScheduled = new AtomicBoolean(false);

	private boolean closed = false;

	public ResourceJobManager(IdentityManager identityManager) {
		this.diskGate = new ThreadManager(identityManager);
	}

	public final synchronized CacheResource enqueue(CacheResource resource)	{
		// While closed, a resource is returned untouched and never queued.
		if (this.closed) { return resource; }

		synchronized (waitingQueue) {
			// Matching is by url, and running jobs are checked before waiting ones.
			CacheResource queuedResource = findByKey(resource.url);
			if (queuedResource == null) {
				resource.sequence = this.sequence.getAndIncrement();
				this.waitingQueue.add(resource);
				this.processQueue();
			} else {
				// A running download is shared as is: its sequence is left untouched, and its
				// reference count is raised, so the other requester's release does not cancel it.
				if (this.isAlreadyRunning(resource)) {
					queuedResource.referenceCount.incrementAndGet();
					resource = queuedResource;
				} else {
					// Re-stamping a waiting resource moves it ahead of others with equal delay and
					// priority, and the newest requester's callback takes over.
					queuedResource.sequence = this.sequence.getAndIncrement();
					queuedResource.callback = resource.callback;
					queuedResource.referenceCount.incrementAndGet();
					// The queue orders elements only on insertion, so after changing the sequence
					// the resource must be removed and added again to be repositioned.
					this.waitingQueue.remove(queuedResource);
					this.waitingQueue.add(queuedResource);
					resource = queuedResource;
				}
			}
			return resource;
		}
	}

	private boolean isAlreadyRunning(CacheResource resource) {
		synchronized(this.waitingQueue)	{
			Iterator<PlaybackSession> it = this.runningJobs.iterator();
			while(it.hasNext()) {
				PlaybackSession job = it.next();
				if (job.resource.url.equals(resource.url)) {
					return true;
				}
			}
		}
		return false;
	}

	final void processQueue() {
		synchronized (waitingQueue) {
			// Stops when the queue is empty, when no thread is free, or at the first resource
			// still waiting out a retry delay.
			while (waitingQueue.size() > 0 && diskGate.hasFreeThread()) {
				CacheResource queuedResource = waitingQueue.poll();
				if (queuedResource != null) {
					try {
						if (queuedResource.getRemainingDelay() == 0) {
							PlaybackSession job = new PlaybackSession(queuedResource);
							job.listener = this;
							this.runningJobs.add(job);
							diskGate.submit(job.createTask());
						} else {
							// A wake-up is scheduled only if the gate is not saturated and none is
							// pending yet. In every case the resource goes back into the queue.
							if (!diskGate.isSaturated() && cleanScheduled.compareAndSet(false, true)) {
								waitingQueue.add(queuedResource);
								diskGate.submitDelayed(this.cleanCallback);
							} else {
								waitingQueue.add(queuedResource);
							}
							// The queue is ordered by remaining delay, so the others wait too; the
							// wake-up or the next finished job runs the queue again.
							break;
						}
					} catch (NoThreadAvailableException e) {
						// The resource is put back, and the loop checks hasFreeThread again.
						waitingQueue.add(queuedResource);
					}
				}
			}
		}
	}

	private CacheResource findByKey(String key) {
		synchronized(this.waitingQueue)	{
			Iterator<PlaybackSession> it1 = this.runningJobs.iterator();
			while(it1.hasNext()) {
				PlaybackSession job = it1.next();
				if (job.resource.url.equals(key)) {
					return job.resource;
				}
			}
			Iterator<CacheResource> it2 = this.waitingQueue.iterator();
			while (it2.hasNext()) {
				CacheResource waiting = it2.next();
				if (waiting.url.equals(key)) {
					return waiting;
				}
			}
		}
		return null;
	}

	public final void release(String key) {
		synchronized (waitingQueue) {
			CacheResource queuedResource = findByKey(key);
			if(queuedResource != null)	{
				// The resource is cancelled and dropped from the queue only when the last holder
				// releases it. A running job stays in runningJobs until its listener callback
				// removes it.
				if(queuedResource.referenceCount.decrementAndGet() == 0)	{
					queuedResource.cancel();
					waitingQueue.remove(queuedResource);
				}
			}
		}
	}

	@Override
	public final void onDownloaded(PlaybackSession job) {
		// The job is removed before the callback runs, so a request for the same url inside the
		// callback is not merged with the finished job.
		this.removeRunning(job);
		CacheResource resource = job.resource;
		if (resource.callback != null) {
			resource.callback.onCached(resource);
		}
		this.processQueue();
	}

	private void removeRunning(PlaybackSession job)	{
		synchronized(this.waitingQueue)	{
			this.runningJobs.remove(job);
		}
	}

	@Override
	public final void onDownloadFailed(PlaybackSession job, int tryCount, boolean wrongFile, boolean canRetry) {
		this.removeRunning(job);

		CacheResource resource = job.resource;

		CacheResource.ResourceCallback callback = resource.callback;
		// Example: with maxTries 3, a third failed try calls onFailed. A first retryable failure
		// instead sets a backoff delay, starts the clock and re-queues the resource without
		// calling the callback.
		if (!canRetry || tryCount >= resource.maxTries) {
			if (callback != null) {
				callback.onFailed(resource);
			}
		} else {
			resource.retryDelay = BackoffCalculator.computeDelay(tryCount, wrongFile);
			resource.retryStartTime = System.currentTimeMillis();
			synchronized(this.waitingQueue)	{
				this.waitingQueue.add(resource);
			}
		}
		this.processQueue();
	}

	@Override
	public final void onDownloadCancelled(PlaybackSession job) {
		this.removeRunning(job);
		CacheResource resource = job.resource;

		CacheResource.ResourceCallback callback = resource.callback;
		if (callback != null) {
			callback.onCancelled(resource);
		}
		this.processQueue();
	}

	/**
	 * Orders resources by smallest remaining delay first, then highest priority, then largest
	 * sequence. For example, two resources with no delay and priority 1 but sequences 4 and 7 run
	 * 7 first. The comparator never returns zero.
	 */
	static final class PriorityComparator implements Comparator {
		@Override
		public final int compare(Object obj1, Object obj2) {
			CacheResource resource1 = (CacheResource) obj1;
			CacheResource resource2 = (CacheResource) obj2;

			long delay1 = resource1.getRemainingDelay();
			long delay2 = resource2.getRemainingDelay();

			if (delay1 <= delay2) {
				if (delay1 < delay2) {
					return -1;
				} else if (resource1.priority == resource2.priority) { // condition here : priority
					if (resource1.sequence.intValue() > resource2.sequence.intValue()) {
						return -1;
					} else {
						return 1;
					}
				} else {
					if (resource1.priority >= resource2.priority) {
						return -1;
					} else {
						return 1;
					}
				}
			} else {
				return 1;
			}
		}
	}
}
