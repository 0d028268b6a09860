/*
 * Loads one AdResponse through its own AdLoader inside the AdComponents flow, taking the timeout
 * from the ad or from AdSettings.defaultTimeout. The nested Factory builds these requests for a
 * ConfigStore and accepts only chain items that are AdResponse objects.
 */
package unnamed;

import android.content.Context;

public class TimedAdRequest extends AdComponents<AdResponse> {

    private AdLoader loader;
    private AdResponse ad;

    TimedAdRequest(ConfigStore config) {
        super(config);
    }

    @Override
    protected long getTimeoutMillis(AdResponse ad) {
        return resolveTimeout(ad);
    }

    @Override
    public void onStop() {
        // The loader exists only after loadAd, so stop and cleanup before a load do nothing.
        if (this.loader != null) {
            this.loader.stop();
        }

    }

    @Override
    protected void onCleanup() {
        if (this.loader != null) {
            this.loader.release();
        }

    }

    @Override
    protected void loadAd(Context context, Callback loadContext, AdResponse ad) {
        this.ad = ad;
        this.getLoadReport().setSource(ad.getSource());
        // Each loadAd replaces the field, so onStop and onCleanup reach only the latest loader.
        this.loader = new AdLoader(context);
        this.loader.load(ad, loadContext, this);
    }

    protected long resolveTimeout(AdResponse ad) {
        int time = ad.getTimeout();
        // A zero or negative ad timeout falls back to the default; an ad timeout of 5000 is used
        // as is.
        if (time > 0) {
            return time;
        }else {
            return AdSettings.defaultTimeout;
        }
    }

    public static class Factory implements AdComponents.AdComponent<AdResponse> {
        private final ConfigStore environment;

        public Factory(ConfigStore environment) {
            this.environment = environment;
        }

        @Override
        public AdComponents<AdResponse> create() {
            return new TimedAdRequest(this.environment);
        }

        @Override
        public boolean accepts(ChainItem ad) {
            return ad instanceof AdResponse;
        }
    }

}
