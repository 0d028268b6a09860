package unnamed;

/**
 * Holds a single Identifiers; load returns null when nothing is stored.
 */
public interface AdStorage {

    void save(Identifiers config);

    Identifiers load();

    void clear();

}
