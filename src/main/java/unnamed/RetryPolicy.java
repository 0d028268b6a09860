package unnamed;

/**
 * How long one try of a Request may take, how many times it is tried again, and by how much the
 * time grows on each new try.
 */
public class RetryPolicy {
    static final int DEFAULT_TIMEOUT_MS = 10000;

    private final int timeoutMs;
    private final int maxRetries;
    private final float backoffMultiplier;

    public RetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
        this.backoffMultiplier = backoffMultiplier;
    }

    /**
     * The timeout of the given try, counting from 0.
     */
    public int getTimeoutMs(int retryCount) {
        // For example, 10000 ms with multiplier 1.5 gives 22500 ms on try 2. The cast drops any
        // fraction.
        return (int) (timeoutMs * Math.pow(backoffMultiplier, retryCount));
    }

    public int getMaxRetries() {
        return maxRetries;
    }
}
