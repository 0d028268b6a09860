package unnamed;

public interface ValueCache<T> {
    T get();

    void put(T value);
}
