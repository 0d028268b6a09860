package unnamed;

import android.content.Context;

public class TimedAdRequest extends AdLoadTask2<AdResponse> {

    private AdLoader2 loader;
    private AdResponse ad;

    TimedAdRequest(AdConfig5 config) {
        super(config);
    }

    @Override
    protected long getTimeoutMillis(AdResponse ad) {
        return resolveTimeout(ad);
    }

    @Override
    protected void cancelLoad() {
        // Does nothing when load has not yet created a loader.
        if (this.loader != null) {
            this.loader.cancel();
        }

    }

    @Override
    public void destroy() {
        if (this.loader != null) {
            this.loader.destroy();
        }

    }

    @Override
    protected void load(Context context, AdLoadTask2.LoadContext loadContext, AdResponse ad) {
        this.ad = ad;
        // The source is recorded in the report before loading starts.
        this.getLoadReport().setSource(ad.getSource());
        this.loader = new AdLoader2(context);
        this.loader.load(ad, loadContext, this);
    }

    /**
     * A positive ad timeout is used as is, and zero or negative falls back to DEFAULT_TIMEOUT.
     * Example: 5000 stays 5000, while 0 uses the default.
     */
    protected long resolveTimeout(AdResponse ad) {
        int time = ad.getTimeout();
        if (time > 0) {
            return (long) time;
        }else {
            return TimeoutLimits.DEFAULT_TIMEOUT;
        }
    }

    /**
     * Builds TimedAdRequest tasks that share one config, and accepts only AdResponse ads.
     */
    public static class Factory implements AdLoadTask2.LoadTaskFactory<AdResponse> {
        private final AdConfig5 environment;

        public Factory(AdConfig5 environment) {
            this.environment = environment;
        }

        @Override
        public AdLoadTask2<AdResponse> create() {
            return new TimedAdRequest(this.environment);
        }

        @Override
        public boolean supports(AdData2 ad) {
            return ad instanceof AdResponse;
        }
    }

}
