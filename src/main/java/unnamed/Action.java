package unnamed;

/**
 * A call made on a listener, run by EventDispatcher on the main thread.
 */
public interface Action<T> {
    /**
     * target is the listener the call is made on.
     */
    void run(T target);
}
