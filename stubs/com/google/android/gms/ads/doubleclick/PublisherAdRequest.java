// Stand-in for the Google Mobile Ads SDK's PublisherAdRequest (DoubleClick), written from this
// project's DoubleClick request builder: the builder keeps the targeting, the family and child
// flags and the network extras it is given, and the request holds them.
package com.google.android.gms.ads.doubleclick;

import com.google.android.gms.ads.BaseAdRequest;

public final class PublisherAdRequest extends BaseAdRequest {
    public static final int GENDER_UNKNOWN = 0;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    PublisherAdRequest(Builder builder) {
        super(builder);
    }

    public static final class Builder extends BaseAdRequest.Builder<Builder> {
        public PublisherAdRequest build() {
            return new PublisherAdRequest(this);
        }
    }
}
