/*
 * Android timer for a loader that ticks once a second on the main thread, polling the loader and
 * expiring per-network deadlines. schedule and removeNetwork edit a deadline list under a private
 * lock from any thread. start and stop post to the main looper to create or cancel the
 * CountDownTimer. Each tick calls the loader's onTimeout, reloads the loader when its concurrency
 * limit has changed, and then reports every network whose deadline has passed to the
 * TimeoutListener.
 */
package unnamed;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NetworkOrderTimerAndroidImpl implements NetworkOrderTimer {

    MediationHost loader;
    NetworkOrderTimerAndroidImpl.InternalCountDown timer;
    /**
     * Limit seen at the last check, so a tick can tell when getMaxConcurrent changes.
     */
    long lastMaxConcurrent;
    private Object lock = new Object();
    private List<NetworkOrderTimerAndroidImpl.TimerEntry> entries = new ArrayList<NetworkOrderTimerAndroidImpl.TimerEntry>();
    private NetworkOrderTimer.TimeoutListener timeoutListener;
    AdUnitRef adType;
    SecondaryAdUnitRef adSize;

    public NetworkOrderTimerAndroidImpl(AdUnitRef adType, SecondaryAdUnitRef adSize) {
        this.adType = adType;
        this.adSize = adSize;
    }

    @Override
    public final void setLoader(MediationHost loader) {
        this.loader = loader;
        if (this.loader != null)
            this.lastMaxConcurrent = loader.getMaxConcurrent();

    }

    @Override
    public final boolean isRunning() {
        // Becomes true only once the runnable posted by start has run, and false again once stop's
        // runnable has run.
        return this.timer != null;
    }

    @Override
    public final synchronized void start() {
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            @Override
            public void run() {
                try {
                    NetworkOrderTimerAndroidImpl.this.timer = NetworkOrderTimerAndroidImpl.this.new InternalCountDown();
                    NetworkOrderTimerAndroidImpl.this.timer.start();
                } catch (Throwable e) {
                    Logger.error("NetworkOrderLoaderTimerAndroidImpl.start", e);
                    ErrorReporter.report("NetworkOrderLoaderTimerAndroidImpl.start", adType, adSize, e);
                }

            }
        });
    }

    @Override
    public final void schedule(NetworkEntry network, long timeoutMillis) {
        synchronized (this.lock) {
            TimerEntry entry = new TimerEntry();
            entry.network = network;
            // Deadlines are wall-clock times; a network scheduled twice gets two entries.
            entry.deadline = System.currentTimeMillis() + timeoutMillis;
            this.entries.add(entry);
        }
    }

    @Override
    public final void removeNetwork(NetworkEntry network) {
        synchronized (this.lock) {
            Iterator<NetworkOrderTimerAndroidImpl.TimerEntry> it = this.entries.iterator();

            NetworkOrderTimerAndroidImpl.TimerEntry timerEntry;
            do {
                if (!it.hasNext()) {
                    return;
                }

                // Only the first entry for the network, matched by reference, is removed.
                timerEntry = it.next();
            } while (timerEntry.network != network);

            it.remove();
        }
    }

    /**
     * Cancellation runs on the main thread and checks timer there, after the runnable of a start
     * posted before it has created the timer.
     */
    @Override
    public final synchronized void stop() {
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (NetworkOrderTimerAndroidImpl.this.timer != null) {
                        NetworkOrderTimerAndroidImpl.this.timer.cancel();
                        NetworkOrderTimerAndroidImpl.this.timer = null;
                    }
                } catch (Throwable e) {
                    Logger.error("NetworkOrderLoaderTimerAndroidImpl.stop", e);
                    ErrorReporter.report("NetworkOrderLoaderTimerAndroidImpl.stop", adType, adSize, e);
                }

            }
        });
    }

    @Override
    public final void setTimeoutListener(NetworkOrderTimer.TimeoutListener timeoutListener) {
        this.timeoutListener = timeoutListener;
    }

    final class InternalCountDown extends CountDownTimer {
        public InternalCountDown() {
            // With a duration of Long.MAX_VALUE, the timer keeps ticking every 1000 ms until stop
            // cancels it.
            super(Long.MAX_VALUE, 1000L);
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            try {
                loader.onTimeout();
                boolean changed = NetworkOrderTimerAndroidImpl.this.loader.getMaxConcurrent() != lastMaxConcurrent;
                // Example: a limit rising from 2 to 3 triggers load() once, and the new value is
                // stored so the next tick does not repeat it.
                if (changed) {
                    loader.load();
                    lastMaxConcurrent = NetworkOrderTimerAndroidImpl.this.loader.getMaxConcurrent();
                }

                List<NetworkEntry> timedOutNetworks = new ArrayList<>();
                // Expired networks are collected under the lock and reported after it is released.
                // This way a listener that schedules or removes entries does not alter the list
                // mid-iteration, and other threads do not wait on listener code.
                synchronized (lock) {
                    long currentTime = System.currentTimeMillis();
                    Iterator<TimerEntry> it = entries.iterator();

                    while (it.hasNext()) {
                        TimerEntry localEntry = it.next();
                        // A deadline equal to the current time is not yet expired.
                        if (localEntry.deadline < currentTime) {
                            it.remove();
                            timedOutNetworks.add(localEntry.network);
                        }
                    }
                }

                Iterator<NetworkEntry> netIt = timedOutNetworks.iterator();
                while (netIt.hasNext()) {
                    NetworkEntry entry = netIt.next();
                    timeoutListener.onTimeout(entry);
                }
            } catch (Throwable throwable) {
                Logger.error("NetworkOrderLoaderTimerAndroidImpl#NetworkOrderLoaderTimerInternalCountDown.onTick", throwable);
                ErrorReporter.report("NetworkOrderLoaderTimerAndroidImpl#NetworkOrderLoaderTimerInternalCountDown.onTick", adType, adSize, throwable);
            }

        }

        @Override
        public final void onFinish() {

        }
    }

    final class TimerEntry {
        public NetworkEntry network;
        public long deadline;

        private TimerEntry() {
        }
    }
}
