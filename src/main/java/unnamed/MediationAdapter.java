package unnamed;

import android.app.Activity;

/**
 * An {@link AdController} shown from an Activity.
 */
public interface MediationAdapter extends AdController {

    /**
     * Sets the Activity used to show the ad.
     *
     * @param activity The Activity used to show the ad.
     */
    void setActivity(Activity activity);

    /**
     * Shows the ad.
     */
    void show() throws SdkConfigException;

}
