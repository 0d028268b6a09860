package unnamed;

/**
 * The bid that a network's load answered with: either request parameters or a native bid.
 */
public final class BidResponse {
    /**
     * Each constructor sets one of params and nativeBidResponse and leaves the other null.
     */
    public final RequestParams params;
    public final NativeBidResponse nativeBidResponse;

    public BidResponse(RequestParams params) {
        this.params = params;
        this.nativeBidResponse = null;
    }

    public BidResponse(NativeBidResponse nativeBidResponse) {
        this.params = null;
        this.nativeBidResponse = nativeBidResponse;
    }
}
