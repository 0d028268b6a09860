/*
 * Builds a PublisherAdRequest from optional user targeting and the flags of the DoubleClickConfig
 * given to the constructor. Callers set the public targeting field before buildRequest, and each
 * call starts a fresh builder.
 */
package unnamed;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

/**
 * Builds the DoubleClick ad request.
 */
public final class DoubleClickAdRequestBuilder {

    public ConfigData targeting = null;

    private DoubleClickConfig config = null;

    public DoubleClickAdRequestBuilder(DoubleClickConfig config) {
        super();

        this.config = config;
    }

    public final PublisherAdRequest buildRequest() {

        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();

        if (this.targeting != null) {
            if (this.targeting.gender != null) {
                // Any gender other than MALE or FEMALE stays GENDER_UNKNOWN, which is still set on
                // the request.
                int gender = PublisherAdRequest.GENDER_UNKNOWN;
                switch (this.targeting.gender) {
                    case MALE:
                        gender = PublisherAdRequest.GENDER_MALE;
                        break;
                    case FEMALE:
                        gender = PublisherAdRequest.GENDER_FEMALE;
                        break;
                }
                builder.setGender(gender);
            }
            if (this.targeting.birthDate != null) {
                builder.setBirthday(this.targeting.getBirthdayDate());
            }
        }

        // The config must not be null, and both flags are unboxed here; DoubleClickConfig's
        // constructor sets them from required keys.
        if (this.config.designedForFamilies) {
            Bundle extra = new Bundle();
            // The family flag goes into an AdMob adapter extras bundle and onto the builder
            // itself.
            extra.putBoolean("is_designed_for_families", true);
            builder = builder.addNetworkExtrasBundle(AdMobAdapter.class, extra)
                    .setIsDesignedForFamilies(true);
        }

        if (this.config.childDirected) {
            builder = builder.tagForChildDirectedTreatment(true);
        }

        return builder.build();
    }


}
