/*
 * Banner variant of AdData; parsing and serialization are inherited unchanged, and getAdType
 * reports BANNER.
 */
package unnamed;

import org.json.JSONObject;

public final class BannerAdResponse
extends AdData {

    public BannerAdResponse(JSONObject json) throws NetworkConfigException {
        super(json);
    }

    @Override
    public final AdUnitRef getAdType() {
        return AdUnitRef.BANNER;
    }
}
