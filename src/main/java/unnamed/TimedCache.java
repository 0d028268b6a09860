/*
 * Holds one value, which get returns only while its age since the last put, measured with
 * TimeUtils.millis, is within the time-to-live.
 */
package unnamed;

public class TimedCache<T> implements ValueCache<T> {
    private T value;
    private long storedAt;
    private final long ttlMillis;

    public TimedCache(long ttlMillis) {
        this.ttlMillis = ttlMillis < 0 ? 0 : ttlMillis;
    }

    private long currentTime() {
        return TimeUtils.millis();
    }

    @Override // ValueCache
    public T get() {
        T value;
        long timeStored;
        synchronized (this) {
            value = this.value;
            timeStored = this.storedAt;
        }
        // With ttl 1000 and storedAt 5000, at 6000 the gap is 1000, not above ttl, so the value
        // comes back; at 6001 get gives null. A storedAt of 0 means nothing was ever put.
        boolean expired = value == null || timeStored == 0 || Math.abs(currentTime() - timeStored) > ttlMillis;
        if (expired) {
            return null;
        }
        return value;
    }

    @Override // ValueCache
    public void put(T value) {
        synchronized (this) {
            this.value = value;
            this.storedAt = currentTime();
        }
    }
}
