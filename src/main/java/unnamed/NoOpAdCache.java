/*
 * Cache that stores nothing: save discards its arguments and load always returns null, so every
 * lookup misses.
 */
package unnamed;

public final class NoOpAdCache implements AdCache {

    @Override
    public final void save(SecondaryAdUnitRef secondary, MediationConfig config) {

    }

    @Override
    public final MediationConfig load(SecondaryAdUnitRef secondary) {
        return null;
    }
}
