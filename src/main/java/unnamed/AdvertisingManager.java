/*
 * Holds one process-wide advertising TimedValue. init first tries the copy stored by DeviceUtils.
 * If that copy is not valid, init starts a background thread that picks the Amazon or default
 * fetcher by device manufacturer and hands the result back through EventDispatcher to
 * setAdvertisingInfo. setAdvertisingInfo stores the value, persists it only when valid and
 * releases fetchSemaphore, so code can block on the semaphore until a value has been set.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import java.util.concurrent.Semaphore;

public final class AdvertisingManager {

    private static AdvertisingManager instance;

    public TimedValue advertisingInfo = null;
    /**
     * Starts with no permits and gains one per setAdvertisingInfo call, so an acquire blocks until
     * the first value is set.
     */
    public Semaphore fetchSemaphore = new Semaphore(0);

    public synchronized static AdvertisingManager getInstance() {
        if (instance == null) {
            instance = new AdvertisingManager();
        }
        return instance;
    }

    final synchronized void setAdvertisingInfo(Context context, TimedValue info) {
        this.advertisingInfo = info;
        // Invalid values still replace the field and release the semaphore; they are only kept out
        // of storage.
        if (this.advertisingInfo.isValid()) {
            DeviceUtils.saveAdvertisingInfo(context, info);
        }

        this.fetchSemaphore.release();
    }

    public final synchronized void init(Context context) {

        final Context appContext = context.getApplicationContext();

        // Any value already set, valid or not, makes init a no-op. While a fetch is still running
        // the field stays null, so another init call starts another thread.
        if (this.advertisingInfo != null) {
            return;
        }

        TimedValue info = DeviceUtils.loadAdvertisingInfo(appContext);

        boolean applied = false;

        if (info.isValid()) {
            this.setAdvertisingInfo(appContext, info);
            applied = true;
        }

        if (!applied) {
            // no valid stored version: fetch inside a thread
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        AdvertisingInfoFetcher fetcher;
                        if ("amazon".equalsIgnoreCase(Build.MANUFACTURER)) {
                            fetcher = new AmazonAdvertisingInfoFetcher();
                        } else {
                            fetcher = new DefaultAdvertisingInfoFetcher();
                        }
                        // The result is applied through EventDispatcher, not directly from this thread.
                        final TimedValue fetched = fetcher.fetchAdvertisingInfo(appContext);

                        // hand the result over through EventDispatcher.execute
                        EventDispatcher.execute("AdvertisingInfoManager.notifyAdvertiserInfoFetched", new Runnable() {
                            @Override
                            public void run() {
                                AdvertisingManager.this.setAdvertisingInfo(appContext, fetched);
                            }
                        });

                    } catch (Throwable e) {
                        // A failed fetch is only logged, so neither the field nor the semaphore
                        // changes.
                        Logger.error("AdvertisingInfoManager.extractAdvertisingInfoFromEnv", e);
                    }
                }
            }).start();
        }
    }

    public final synchronized TimedValue getAdvertisingInfo() {
        return this.advertisingInfo;
    }

}
