// Stand-in for the AdColony SDK's AdColonyZone: the zone that a request was not filled for.
package com.adcolony.sdk;

public final class AdColonyZone {
    final String zoneId;

    AdColonyZone(String zoneId) {
        this.zoneId = zoneId;
    }
}
