// Stand-in for the Google Mobile Ads SDK's PublisherAdRequest (DoubleClick), written from this
// project's DoubleClick request builder: the builder keeps the targeting, the family and child
// flags and the network extras it is given, and the request holds them.
package com.google.android.gms.ads.doubleclick;

import android.os.Bundle;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class PublisherAdRequest {
    public static final int GENDER_UNKNOWN = 0;
    public static final int GENDER_MALE = 1;
    public static final int GENDER_FEMALE = 2;

    final int gender;
    final Date birthday;
    final boolean designedForFamilies;
    final boolean childDirected;
    final Map<Class<?>, Bundle> networkExtras;

    PublisherAdRequest(Builder builder) {
        this.gender = builder.gender;
        this.birthday = builder.birthday;
        this.designedForFamilies = builder.designedForFamilies;
        this.childDirected = builder.childDirected;
        this.networkExtras = new HashMap<>(builder.networkExtras);
    }

    public static final class Builder {
        private int gender = GENDER_UNKNOWN;
        private Date birthday;
        private boolean designedForFamilies;
        private boolean childDirected;
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        public Builder setGender(int gender) {
            this.gender = gender;
            return this;
        }

        public Builder setBirthday(Date birthday) {
            this.birthday = birthday;
            return this;
        }

        public Builder setIsDesignedForFamilies(boolean designedForFamilies) {
            this.designedForFamilies = designedForFamilies;
            return this;
        }

        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            this.childDirected = childDirected;
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            this.networkExtras.put(adapterClass, extras);
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest(this);
        }
    }
}
