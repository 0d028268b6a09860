/*
 * Stores one value with no expiry and no locking; get returns the last value put, else null.
 */
package unnamed;

public class ValueHolder<T> implements ValueCache<T> {
    private T value;

    @Override // ValueCache
    public T get() {
        return value;
    }

    @Override // ValueCache
    public void put(T value) {
        this.value = value;
    }
}
