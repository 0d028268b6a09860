package unnamed;

/**
 * A queued run of one Request.
 */
public abstract class RequestTask implements Runnable {
    protected Request<?> request;

    /**
     * Must be called before the task runs; request is null until then.
     */
    public void setRequest(Request<?> request) {
        this.request = request;
    }
}
