package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.bribetra.sdk.BribeTraActivity;

/**
 * Builds the Intent that opens BribeTraActivity on a registered RTB ad.
 */
public final class AdActivityIntent {

    public static final String EXTRA_AD_ID = "com.bribetra.sdk.AD_ID";

    private Activity activity;
    public AdData adResponse = null;
    public AdUnitRef adUnit = null;

    public AdActivityIntent(Activity activity) {
        this.activity = activity;
    }

    public Intent build() {
        Intent intent = new Intent(this.activity, BribeTraActivity.class);
        // Only the ad's id goes into the Intent. adResponse must be set before build.
        intent.putExtra(EXTRA_AD_ID, this.adResponse.id);
        return intent;
    }
}
