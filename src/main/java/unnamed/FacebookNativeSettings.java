/*
 * Parses three required native options from the network JSON into fields. A missing key, a wrong
 * type or an unknown title key each becomes a NetworkConfigReadException.
 */
package unnamed;

import org.json.JSONObject;

public final class FacebookNativeSettings extends AdConfigBase {

    public boolean showCard;
    public boolean allowAdvertiserName;
    public TitleMode titleMode;

    public FacebookNativeSettings(JSONObject jsonSettings) throws NetworkConfigReadException {
        super(jsonSettings);
        try {
            this.showCard = jsonSettings.getBoolean("cd");
            this.allowAdvertiserName = jsonSettings.getBoolean("a");
            this.titleMode = TitleMode.fromKey(jsonSettings.getString("ntm"));
        } catch (Exception e) {
            throw new NetworkConfigReadException("Facebook", e);
        }
    }

    @Override
    public String getName() {
        return "Facebook";
    }

    public enum TitleMode {
        ADVERTISER_NAME("AN"),
        HEADLINE("H"),
        ADVERTISER_NAME_AND_HEADLINE("AN-H"),
        ADVERTISER_NAME_AND_HEADLINE_IN_BODY("ANH-B");

        private final String key;

        TitleMode(String key) {
            this.key = key;
        }

        /**
         * Linear search over the four keys by exact, case-sensitive match. For example, "AN-H"
         * gives ADVERTISER_NAME_AND_HEADLINE, while "an" matches nothing and throws.
         */
        public static TitleMode fromKey(String key) {
            for (TitleMode mode : TitleMode.values()) {
                if (mode.key.equals(key)) {
                    return mode;
                }
            }
            throw new IllegalStateException("'" + key + "' " + " is not a valid Facebook title mode.");
        }

    }

}
