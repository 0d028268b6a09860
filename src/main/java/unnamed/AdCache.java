/*
 * Contract for saving and loading a MediationConfig keyed by an optional secondary unit.
 */
package unnamed;

public interface AdCache {

    void save(SecondaryAdUnitRef secondary, MediationConfig config);

    MediationConfig load(SecondaryAdUnitRef secondary);

}
