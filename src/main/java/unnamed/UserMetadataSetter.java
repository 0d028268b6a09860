package unnamed;

import android.content.Context;
import android.location.Location;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyUserMetadata;

public final class UserMetadataSetter extends MediationBaseSetup {
    private AdColonyUserMetadata metadata = null;

    /**
     * Reuses metadata already set on AdColony's app options, else makes new, so earlier values are
     * kept. It is assigned before super.initialize because setLocation writes into it. Without app
     * options (AdColony not yet configured) it is set nowhere and the load goes on.
     */
    @Override
    public final void initialize(Context context, ConfigData configData) {
        this.metadata = AdColony.getAppOptions() == null ? null : AdColony.getAppOptions().getUserMetadata();
        if (this.metadata == null) {
            this.metadata = new AdColonyUserMetadata();
        }
        super.initialize(context, configData);
        if (AdColony.getAppOptions() != null) {
            AdColony.getAppOptions().setUserMetadata(this.metadata);
        }
    }

    @Override
    public final void setLocation(Location location) {
        this.metadata.setUserLocation(location);
    }
}
