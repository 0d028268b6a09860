package unnamed;

import android.content.Context;
import android.location.Location;

/**
 * Passes the user's data that the app gave to a network's SDK before a load; the subclass writes
 * each value where its network reads it.
 */
public abstract class MediationBaseSetup {

    /**
     * Values the app did not give (or no data at all) are not passed.
     */
    public void initialize(Context context, ConfigData configData) {
        // A null config or location skips setLocation, so subclasses never receive null.
        if (configData != null && configData.location != null) {
            setLocation(configData.location);
        }
    }

    public abstract void setLocation(Location location);
}
