// Stand-in for the AdColony SDK's AdColonyReward: the reward earned in a zone.
package com.adcolony.sdk;

public final class AdColonyReward {
    final String zoneId;

    AdColonyReward(String zoneId) {
        this.zoneId = zoneId;
    }
}
