package unnamed;

import android.content.Context;

/**
 * Holds the request chain's shared parts: its configuration, the request router and the
 * AdRequester that sends ad requests through it.
 */
public final class ServiceContainer {
    /**
     * The first Context passed creates the instance; contexts passed later are ignored.
     */
    private static ServiceContainer instance;

    private final ConfigStore configStore = new ConfigStore();
    private final NetworkRequestRouter requestRouter;
    private final AdRequester adRequester;

    private ServiceContainer(Context context) {
        requestRouter = new NetworkRequestRouter(context);
        adRequester = new HttpAdRequester(requestRouter);
    }

    /**
     * Synchronized so that threads racing on the first call still share one instance.
     */
    public static synchronized ServiceContainer getInstance(Context context) {
        if (instance == null) {
            instance = new ServiceContainer(context);
        }
        return instance;
    }

    public ConfigStore getConfigStore() {
        return configStore;
    }

    public AdRequester getAdRequester() {
        return adRequester;
    }

    /**
     * The router is handed out only as a RequestListener.
     */
    public RequestListener getRequestRouter() {
        return requestRouter;
    }
}
