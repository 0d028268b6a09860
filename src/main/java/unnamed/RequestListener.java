package unnamed;

/**
 * Takes requests to run, to try again and to cancel.
 */
public interface RequestListener {
    void add(Request<?> request);

    /**
     * retryCount is the try number by which the retry policy scales the delay.
     */
    void retry(Request<?> request, int retryCount);

    void cancel(Request request);
}
