package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class AdRequestFactory {

    private static volatile AdRequestFactory INSTANCE;

    private final ServiceContainer storage;

    public AdRequestFactory(Context context) {
        storage = ServiceContainer.getInstance(context);
    }

    @Deprecated
    public static void setInstance(AdRequestFactory requestFactory) {
        INSTANCE = requestFactory;
    }

    private List<AdComponents.AdComponent> createAdapters() {
        List<AdComponents.AdComponent> adAdapters = new ArrayList<>();
        adAdapters.add(new StorageAdapters.StorageAdapter(getRepository()));
        adAdapters.add(new MetricsAdapters.MetricsAdapter(getRepository(), getConfig()));
        adAdapters.add(new ConfigAdapters.ConfigAdapter(getRepository()));
        return adAdapters;
    }

    private ConfigStore getRepository() {
        return storage.getConfigStore();
    }

    private AdRequester getConfig() {
        return storage.getAdRequester();
    }

    public AdLoader createAdapter() {

        return new AdAdapterChain(createAdapters());
    }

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

    public AdConfig2 createConfig() {
        return new AdConfig2(
                AdSettings.AdSettingKeys.PRIMARY_KEY,
                AdSettings.AdSettingKeys.SECONDARY_KEY,
                AdSettings.AdSettingKeys.TERTIARY_KEY);
    }
}
