package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;

/**
 * Drives a network's adapters as the mediation managers do, in an app that holds the permissions
 * its manifest declares, and records what the managers hear.
 */
public final class SlotDriver extends ArrayList<String>
        implements AdLoadListener, BatchAdLoader, IncentivizedListener, AdContainerListener {
    /**
     * One started activity per driver, built with it.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /** The last load error heard. */
    AdError error;

    /**
     * @param activities the network's activities, which the app's merged manifest declares
     */
    SlotDriver(String... activities) {
        // Grants the two permissions the tests' manifest declares.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
        for (String name : activities) {
            declare(activity, name);
        }
    }

    static void declare(Context context, String activityName) {
        ActivityInfo info = new ActivityInfo();
        info.packageName = context.getPackageName();
        info.name = activityName;
        // Registers the activity for this package so a lookup by its name resolves.
        shadowOf(context.getPackageManager()).addOrUpdateActivity(info);
    }

    /**
     * What an app's manifest declares for Google's SDK: its activity and the Play services
     * version.
     */
    public static void declareGoogle(Context context) {
        declare(context, "com.google.android.gms.ads.AdActivity");
        Bundle metaData = new Bundle();
        metaData.putInt("com.google.android.gms.version", 12451000);
        // Replaces any metadata bundle the application info already had.
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).applicationInfo.metaData = metaData;
    }

    /**
     * The steps of a mediation load: config, manifest check, listener, load, then the answer.
     */
    <T extends AdController> T load(AdController controller, String config) throws Exception {
        // The order is the mediation's: config, check, listener, load; the listener is set before
        // loadAds so no early answer is missed.
        controller.configure(new JSONObject(config));
        controller.validate();
        controller.setAdListener(this);
        controller.loadAds();
        // Runs only what loadAds posted to the main looper; answers from other threads need await.
        idle();
        @SuppressWarnings("unchecked")
        T ad = (T) controller;
        return ad;
    }

    /**
     * Shows a loaded interstitial or rewarded ad to its end; gives all that was heard.
     */
    List<String> show(MediationAdapter ad) throws Exception {
        // Anything that is not rewarded is taken as an interstitial; another type throws
        // ClassCastException.
        if (ad instanceof IncentivizedAdProvider) {
            ((IncentivizedAdProvider) ad).setIncentivizedListener(this);
        } else {
            ((BatchAdListener) ad).setInterstitialListener(this);
        }
        ad.show();
        idle();
        // The driver itself, so the list also holds events heard before the show.
        return this;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, as answers from other threads arrive; gives whether it does. */
    public static boolean await(BooleanSupplier condition) throws InterruptedException {
        // At most 1000 rounds of 10 ms, about 10 s.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        // Checked once more so the answer reflects the last round.
        return condition.getAsBoolean();
    }

    @Override
    public void onAdLoaded() {
        add("loaded");
    }

    @Override
    public void onAdLoadFailed(AdError error) {
        // Only the last error is kept.
        this.error = error;
        add("failed " + error.type);
    }

    @Override
    public void onAdDisplayed() {
        add("displayed");
    }

    @Override
    public void onAdHidden(AdController ad) {
        add("hidden");
    }

    @Override
    public void onAdDisplayError(BatchAdListener adapter, AdError error) {
        add("display error " + error);
    }

    @Override
    public void onAdClicked(BatchAdListener adapter) {
        add("clicked");
    }

    @Override
    public void onAdDisplayError(IncentivizedAdProvider provider, AdError error) {
        add("display error " + error);
    }

    @Override
    public void onAdClicked(IncentivizedAdProvider provider) {
        add("clicked");
    }

    @Override
    public void onAdRewarded() {
        add("rewarded");
    }

    @Override
    public void onAdClicked(AdContainer container, boolean isIntegratedBrowser) {
        add("clicked " + isIntegratedBrowser);
    }
}
