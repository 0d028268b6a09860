package unnamed;

/**
 * Immutable options of a native ad request: the level is the number of ads, opting in asks for ads
 * shown in a media view, opting out for ads shown in an icon view. Only the nested Builder writes
 * fields, and build() returns a copy, so later builder calls never change a built instance.
 */
public class ConsentSettings implements MediationOptions {

    private int level;

    private boolean isOptIn;

    private boolean isOptOut;


    /**
     * Defaults are level 1, not opted in and not opted out. The two flags are independent, so both
     * can end up true.
     */
    private ConsentSettings() {
        this.level = 1;
        this.isOptIn = false;
        this.isOptOut = false;
    }

    private ConsentSettings(ConsentSettings consentSettings) {
        this.level = consentSettings.level;
        this.isOptIn = consentSettings.isOptIn;
        this.isOptOut = consentSettings.isOptOut;
    }

    public int getLevel() {
        return this.level;
    }

    public boolean isOptedIn() {
        return this.isOptIn;
    }

    public boolean isOptedOut() {
        return this.isOptOut;
    }

    /**
     * The request carries no name, so the config request sends none.
     */
    @Override
    public String getName() {
        return null;
    }

    @Override
    public boolean getViewCountSetting() {
        return this.isOptIn;
    }

    @Override
    public boolean getVisibilitySetting() {
        return this.isOptOut;
    }

    @Override
    public int getMaxAds() {
        return this.level;
    }

    public static class Builder {
        private ConsentSettings consentSettings;

        public Builder() {
            this.consentSettings = new ConsentSettings();
        }

        /**
         * Works on a copy, so editing this builder leaves the passed settings unchanged.
         */
        public Builder(ConsentSettings consentSettings) {
            this.consentSettings = new ConsentSettings(consentSettings);
        }

        public Builder setLevel(int level) {
            this.consentSettings.level = level;

            return this;
        }

        public Builder optIn() {
            this.consentSettings.isOptIn = true;

            return this;
        }

        public Builder optOut() {
            this.consentSettings.isOptOut = true;

            return this;
        }

        public ConsentSettings build() {
            return new ConsentSettings(this.consentSettings);
        }
    }
}
