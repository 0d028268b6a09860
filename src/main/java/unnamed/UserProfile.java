package unnamed;

import com.tappx.sdk.android.AdRequest;

/**
 * An ad request built by AdRequestFactory: the placement, the ad unit and the app's AdRequest,
 * sent to the URL.
 */
public class UserProfile extends ChainItem {
    private final String url;

    public UserProfile(String placement, AdUnit adUnit, String url, AdRequest adRequest) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
