// Stand-in for the common part of the Google Mobile Ads SDK's AdRequest and PublisherAdRequest,
// written from this project's request builders: the builder keeps the targeting, the family and
// child flags and the network extras it is given, and the request holds them.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseAdRequest {
    final int gender;
    final Date birthday;
    final boolean designedForFamilies;
    final boolean childDirected;
    final Map<Class<?>, Bundle> networkExtras;

    protected BaseAdRequest(Builder<?> builder) {
        this.gender = builder.gender;
        this.birthday = builder.birthday;
        this.designedForFamilies = builder.designedForFamilies;
        this.childDirected = builder.childDirected;
        this.networkExtras = new HashMap<>(builder.networkExtras);
    }

    public abstract static class Builder<B extends Builder<B>> {
        private int gender;
        private Date birthday;
        private boolean designedForFamilies;
        private boolean childDirected;
        private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

        public B setGender(int gender) {
            this.gender = gender;
            return self();
        }

        public B setBirthday(Date birthday) {
            this.birthday = birthday;
            return self();
        }

        public B setIsDesignedForFamilies(boolean designedForFamilies) {
            this.designedForFamilies = designedForFamilies;
            return self();
        }

        public B tagForChildDirectedTreatment(boolean childDirected) {
            this.childDirected = childDirected;
            return self();
        }

        public B addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            this.networkExtras.put(adapterClass, extras);
            return self();
        }

        @SuppressWarnings("unchecked")
        private B self() {
            return (B) this;
        }
    }
}
