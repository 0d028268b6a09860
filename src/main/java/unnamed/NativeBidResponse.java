package unnamed;

/**
 * The bid of a native ad load.
 */
public class NativeBidResponse {
}
