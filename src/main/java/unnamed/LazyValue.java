/*
 * Builds the value on the first get through its factory and returns that same value afterwards;
 * double-checked locking runs create at most once.
 */
package unnamed;

public class LazyValue<E> {
    private volatile E value;
    private final Factory<E> factory;

    public LazyValue(Factory<E> factory) {
        this.factory = factory;
    }

    public E get() {
        E value = this.value;
        if (value == null) {
            synchronized (this) {
                value = this.value;
                // A null result is not kept, so create runs again on the next get.
                if (value == null) {
                    value = factory.create();
                    this.value = value;
                }
            }
        }
        return value;
    }

    public interface Factory<E> {
        E create();
    }
}
