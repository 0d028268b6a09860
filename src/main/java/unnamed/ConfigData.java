package unnamed;

import android.location.Location;

import java.util.Date;

/**
 * What the app tells about its user, for targeting: the config request sends it, and the networks
 * that take targeting read it.
 */
public final class ConfigData {
    public AdUnitInfo gender;
    public MaritalStatus maritalStatus;
    public Date birthDate;
    public Location location;

    /**
     * The same Date object as birthDate, not a copy; null when unset.
     */
    public Date getBirthdayDate() {
        return birthDate;
    }
}
