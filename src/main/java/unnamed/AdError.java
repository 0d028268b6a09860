package unnamed;

/**
 * Why an AdController failed to load.
 */
public class AdError {
}
