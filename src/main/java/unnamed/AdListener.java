package unnamed;

import com.tappx.sdk.android.AdRequest;

/**
 * Loads one ad at a time for a placement and tells its Callback the outcome.
 */
public interface AdListener {
    /**
     * Set before load, which tells the outcome to it.
     */
    void setListener(Callback listener);

    void load(String placement, String url, AdUnit adUnit, AdRequest adRequest);

    void destroy();
}
