/*
 * Builds the AdMob AdRequest for every format of the slot from the slot's AdMobConfig, an optional
 * non-personalized flag and optional user info. Settings that the builder has no setter for go
 * into one extras Bundle, which is attached to the request only when it holds at least one key.
 */
package unnamed;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;

public final class AdRequestBuilder {

    private AdMobConfig config;
    /**
     * User info fields
     */
    public ConfigData userInfo;
    /**
     * Starts as false in the constructor, so ads are personalized unless
     * setNonPersonalizedAds(true) is called.
     */
    private boolean nonPersonalizedAds;

    public AdRequestBuilder(AdMobConfig configDetail) {
        this.config = configDetail;
        this.nonPersonalizedAds = false;
    }

    public final AdRequestBuilder setNonPersonalizedAds(Boolean nonPersonalizedAds) {
        this.nonPersonalizedAds = nonPersonalizedAds;
        return this;
    }

    public final AdRequest buildRequest() {

        AdRequest.Builder rqBuilder = new AdRequest.Builder();
        Bundle extras = new Bundle();
        // When non-personalized, "npa" is set to "1" and the user's gender and birthday are
        // withheld from the request.
        if (this.nonPersonalizedAds) {
            extras.putString("npa", "1");
        }
        /* Populating Extras */
        if (!this.nonPersonalizedAds && this.userInfo != null) {
            if (this.userInfo.gender != null) {
                // Maps MALE to 1 and FEMALE to 2; any other gender value leaves 0, which is still
                // passed to setGender().
                int gender = 0;
                switch (this.userInfo.gender) {
                    case MALE:
                        gender = 1;
                        break;
                    case FEMALE:
                        gender = 2;
                        break;
                }
                rqBuilder.setGender(gender);
            }
            if (this.userInfo.birthDate != null) {
                rqBuilder.setBirthday(this.userInfo.getBirthdayDate());
            }
        }
        // Families-designed is sent both as an extra and through the builder.
        if (this.config.familiesDesigned) {
            extras.putBoolean("is_designed_for_families", true);
            rqBuilder.setIsDesignedForFamilies(true);
        }
        if (this.config.childDirected) {
            rqBuilder.tagForChildDirectedTreatment(true);
        }
        if (this.config.underAgeOfConsent) {
            extras.putBoolean("tag_for_under_age_of_consent", true);
        }
        if (this.config.maxContentRating != null) {
            extras.putString("max_ad_content_rating", this.config.maxContentRating);
        }
        // With no flags set, the bundle stays empty and no network extras are added.
        if (!extras.isEmpty()) {
            rqBuilder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        }

        /* Building request */
        return rqBuilder.build();
    }
}
