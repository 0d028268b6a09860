package com.garleno.sdk.net.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

/**
 * An ad as served, with the vendors that verify its viewability.
 */
public class AdItem {

    /**
     * Where a vendor's verification script runs: beside a native video player or inside the
     * ad's WebView.
     */
    public enum VerificationEnvironment {
        NativeVideo,
        WebView
    }

    /**
     * One vendor's verification: its key, script URL, optional params and the environment the
     * script runs in.
     */
    public static class VerificationVendor {
        @NonNull
        private final String key;
        @NonNull
        private final String url;
        /**
         * Null when the vendor takes no params.
         */
        @Nullable
        private final String params;
        @NonNull
        private final VerificationEnvironment environment;

        public VerificationVendor(@NonNull String key,
                                  @NonNull String url,
                                  @Nullable String params,
                                  @NonNull VerificationEnvironment environment) {
            this.key = key;
            this.url = url;
            this.params = params;
            this.environment = environment;
        }

        @NonNull
        public String getKey() {
            return key;
        }

        @NonNull
        public String getUrl() {
            return url;
        }

        @Nullable
        public String getParams() {
            return params;
        }

        @NonNull
        public VerificationEnvironment getEnvironment() {
            return environment;
        }
    }

    /**
     * Null when the ad has no vendors. The list given to the constructor is kept and returned as
     * it is, not copied.
     */
    @Nullable
    private final List<VerificationVendor> verificationVendors;

    public AdItem(@Nullable List<VerificationVendor> verificationVendors) {
        this.verificationVendors = verificationVendors;
    }

    @Nullable
    public List<VerificationVendor> getVerificationVendors() {
        return verificationVendors;
    }
}
