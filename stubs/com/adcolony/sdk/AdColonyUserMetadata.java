// Stand-in for the AdColony SDK's AdColonyUserMetadata: keeps the user location that it is given.
package com.adcolony.sdk;

import android.location.Location;

public final class AdColonyUserMetadata {
    private Location userLocation;

    public AdColonyUserMetadata setUserLocation(Location location) {
        this.userLocation = location;
        return this;
    }

    public Location getUserLocation() {
        return userLocation;
    }
}
