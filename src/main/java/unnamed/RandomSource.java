package unnamed;

import java.util.Random;

/**
 * The one Random the SDK draws ids from.
 */
public final class RandomSource {
    /**
     * One instance shared by all callers. java.util.Random may be used from several threads at
     * once.
     */
    private static final Random RANDOM = new Random();

    private RandomSource() {
    }

    public static Random getRandom() {
        return RANDOM;
    }
}
