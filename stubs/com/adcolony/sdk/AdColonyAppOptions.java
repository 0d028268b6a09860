// Stand-in for the AdColony SDK's AdColonyAppOptions: keeps the user metadata that it is given.
package com.adcolony.sdk;

public final class AdColonyAppOptions {
    private AdColonyUserMetadata userMetadata;

    public AdColonyAppOptions setUserMetadata(AdColonyUserMetadata userMetadata) {
        this.userMetadata = userMetadata;
        return this;
    }

    public AdColonyUserMetadata getUserMetadata() {
        return userMetadata;
    }
}
