/*
 * Hands out ad loaders and request objects built on a ServiceContainer taken from a Context.
 * getInstance lazily creates one shared factory, and setInstance can replace it. createAdapter
 * wraps a fresh list of two components in an AdAdapterChain; each component is built from the
 * container's ConfigStore, and the second also gets its AdRequester.
 */
package unnamed;

import android.content.Context;

import com.tappx.sdk.android.AdRequest;

import java.util.ArrayList;
import java.util.List;

public class AdRequestFactory {

    /**
     * Volatile, so a factory published by getInstance or setInstance is seen fully built by other
     * threads.
     */
    private static volatile AdRequestFactory INSTANCE;

    private final ServiceContainer storage;

    private AdUnitRef adUnitRef;

    private IdentityManager identityManager;

    public AdRequestFactory(Context context) {
        storage = ServiceContainer.getInstance(context);
    }

    public AdRequestFactory(AdUnitRef adUnitRef, IdentityManager identityManager) {
        this(ContextHolder.getContext());
        this.adUnitRef = adUnitRef;
        this.identityManager = identityManager;
    }

    @Deprecated
    public static void setInstance(AdRequestFactory requestFactory) {
        INSTANCE = requestFactory;
    }

    private List<AdComponents.AdComponent> createAdapters() {
        List<AdComponents.AdComponent> adAdapters = new ArrayList<>();
        // The list order, timed request first and rewarded video second, is the order handed to
        // AdAdapterChain.
        adAdapters.add(new TimedAdRequest.Factory(getConfigStore()));
        adAdapters.add(new RewardedVideoAdapter.Factory(getConfigStore(), getAdRequester()));
        return adAdapters;
    }

    private ConfigStore getConfigStore() {
        return storage.getConfigStore();
    }

    private AdRequester getAdRequester() {
        return storage.getAdRequester();
    }

    public AdLoader createAdapter() {

        return new AdAdapterChain(createAdapters());
    }

    /**
     * Double-checked locking: the unlocked read skips the lock once an instance exists, and the
     * second read inside the lock stops two threads from both creating one. The context is used
     * only on the first creation; later calls ignore it.
     */
    public static AdRequestFactory getInstance(Context context) {
        AdRequestFactory requestFactory = INSTANCE;
        if (requestFactory == null) {
            synchronized (AdRequestFactory.class) {
                requestFactory = INSTANCE;
                if (requestFactory == null) {
                    requestFactory = new AdRequestFactory(context);
                    INSTANCE = requestFactory;
                }
            }
        }
        return requestFactory;
    }

    public UserProfile createRequest(String placement, AdUnit adUnit, String url, AdRequest adRequest) {
        return new UserProfile(placement, adUnit, url, adRequest);
    }
}
