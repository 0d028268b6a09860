package unnamed;

/**
 * Configuration of one network's ad unit, as an AdController applies it.
 */
public abstract class AdConfig4 {
}
