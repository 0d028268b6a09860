package unnamed;

/**
 * Holds a single CacheInfo; load returns null when nothing is stored.
 */
public interface AdStorage {

    void save(CacheInfo config);

    CacheInfo load();

    void clear();

}
