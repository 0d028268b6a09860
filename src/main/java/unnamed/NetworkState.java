/*
 * Mutable record a loader keeps for one network: its load state with start and end stamps, any bid
 * responses, and the creative.
 */
package unnamed;

public class NetworkState {
    public NetworkEntry network;
    public RequestParams bidResponse = null;
    public NativeBidResponse nativeBidResponse = null;
    public Long loadStartTime = null;
    public Long loadEndTime = null;
    public Creative creative = null;
    LoadState state = LoadState.WAITING;

    public NetworkState(NetworkEntry network) {
        this.network = network;
    }

    public final boolean isLoaded() {
        return this.state == LoadState.LOADED;
    }

    public final boolean isLoading() {
        return this.state == LoadState.LOADING;
    }

    public final boolean isWaiting() {
        return this.state == LoadState.WAITING
                || this.state == LoadState.WAITING_FOR_OTHER_AD_TYPE
                || this.state == LoadState.WAITING_FOR_RESPONSE;
    }

    /**
     * Only LOADING and LOADED stamp a time; other states keep the stamps already recorded.
     */
    public final void setState(LoadState state) {
        if (state == LoadState.LOADING)
            this.loadStartTime = System.currentTimeMillis();
        if (state == LoadState.LOADED)
            this.loadEndTime = System.currentTimeMillis();

        this.state = state;
    }

    /**
     * Expiry of the network overrides the stored state here, while isLoaded, isLoading and
     * isWaiting read the stored field directly.
     */
    public final LoadState getState() {
        if (network.isExpired())
            return LoadState.EXPIRED;
        else
            return this.state;
    }

    public final Creative getCreative() {
        return this.creative;
    }

    public final BidResponse getResponse() {
        // A regular bid response wins over a native one. A new BidResponse is built on each call,
        // and null comes back when neither is set.
        if (this.bidResponse != null) {
            return new BidResponse(this.bidResponse);
        } else {
            return this.nativeBidResponse != null ? new BidResponse(this.nativeBidResponse) : null;
        }
    }

    @Override
    public String toString() {
        return this.state != null ? this.state.toString() : super.toString();
    }
}
