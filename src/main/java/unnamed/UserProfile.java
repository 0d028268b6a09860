package unnamed;

import com.tappx.sdk.android.AdRequest;

/**
 * An ad request built by AdRequestFactory: the placement, the ad unit and the app's AdRequest,
 * sent to the URL.
 */
public class UserProfile extends AdData2 {
    private final String placement;
    private final AdUnit adUnit;
    private final String url;
    private final AdRequest adRequest;

    public UserProfile(String placement, AdUnit adUnit, String url, AdRequest adRequest) {
        this.placement = placement;
        this.adUnit = adUnit;
        this.url = url;
        this.adRequest = adRequest;
    }

    public String getUrl() {
        return url;
    }
}
