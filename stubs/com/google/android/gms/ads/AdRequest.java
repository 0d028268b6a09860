// Stand-in for the Google Mobile Ads SDK's AdRequest, written from this project's request
// builder: the builder keeps the targeting, the family and child flags and the network extras it
// is given, and the request holds them. The error codes are the ones a load fails with.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class AdRequest {
    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    final int gender;
    final Date birthday;
    final boolean designedForFamilies;
    final boolean childDirected;
    final Map<Class<?>, Bundle> networkExtras;

    AdRequest(Builder builder) {
        this.gender = builder.gender;
        this.birthday = builder.birthday;
        this.designedForFamilies = builder.designedForFamilies;
        this.childDirected = builder.childDirected;
        this.networkExtras = new HashMap<>(builder.networkExtras);
    }

    public static final class Builder {
        private int gender;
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

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
