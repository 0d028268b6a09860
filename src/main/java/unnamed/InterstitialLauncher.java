package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import sdk.ads.data.models.InterstitialAdModel;

/**
 * Starts the interstitial's Activity with the ad unit, the model and the listener's registry id
 * that its InterstitialPresenter reads.
 */
public final class InterstitialLauncher {

    private InterstitialLauncher() {
    }

    public static void launch(Context context, String adUnit, InterstitialAdModel adModel, int registryId) {
        Intent intent = new Intent(context, InterstitialActivity.class);
        // The extra keys are the presenter's own constants, so both sides read the same names.
        intent.putExtra(InterstitialPresenter.registryIdExtra, registryId);
        intent.putExtra(InterstitialPresenter.adModelExtra, adModel);
        IntentPayloads.putPayload(intent, adUnit);
        if (!(context instanceof Activity)) {
            // Android requires NEW_TASK when an Activity is started from a non-Activity context;
            // without it startActivity throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
