/*
 * Shared base for the mediation SDK adapters. It stores the slot adapter, the activity and the
 * per-instance config, checks the host manifest, and routes load results through an AdErrorHelper.
 * configure must succeed before subclasses touch config, and setAdListener hands the load listener
 * to that helper. Event sinks are ignored, and no event type is reported as supported.
 */
package unnamed;

import android.app.Activity;

import com.bribetra.sdk.ironsource.IronSourceMediationAdapter;

import java.util.HashMap;

import org.json.JSONObject;

public abstract class MediationAdapterBase implements MediationAdapter {

    protected IronSourceMediationAdapter adapter;
    protected Activity activity;
    protected IronSourceInstanceConfig config;
    /**
     * Created with this adapter. Subclasses call notifyLoaded, notifyFailed and convertError on
     * it, and setAdListener stores the listener it reports to.
     */
    protected AdErrorHelper bridge = new AdErrorHelper(this);

    public MediationAdapterBase(IronSourceMediationAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void validate() throws ManifestException {
        // Checks the two network permissions and the three SDK activities, with their expected
        // attributes, through a holder built from this adapter and the current activity.
        IronSourceHolder holder = new IronSourceHolder(this, this.activity);
        holder.manifest.checkPermission("android.permission.INTERNET");
        holder.manifest.checkPermission("android.permission.ACCESS_NETWORK_STATE");

        HashMap<String, String> attr = new HashMap<>(2);
        attr.put("android:configChanges", "orientation|screenSize");
        attr.put("android:android:hardwareAccelerated", "true");
        holder.manifest.checkActivity("com.ironsource.sdk.controller.ControllerActivity", attr);

        attr = new HashMap<>(3);
        attr.put("android:configChanges", "orientation|screenSize");
        attr.put("android:android:hardwareAccelerated", "true");
        attr.put("android:theme", "@android:style/Theme.Translucent");
        holder.manifest.checkActivity("com.ironsource.sdk.controller.InterstitialActivity", attr);

        attr = new HashMap<>(3);
        attr.put("android:configChanges", "orientation|screenSize");
        attr.put("android:android:hardwareAccelerated", "true");
        attr.put("android:theme", "@android:style/Theme.Translucent");
        holder.manifest.checkActivity("com.ironsource.sdk.controller.OpenUrlActivity", attr);

        // The issues recorded above are only thrown when throwIfIncomplete() runs.
        holder.manifest.throwIfIncomplete();
    }

    @Override
    public void configure(JSONObject jsonObject) throws NetworkConfigException {
        // A null config raises DynamicConfigNullException naming the slot's network, and any
        // previous config is kept.
        if (jsonObject == null) {
            throw new DynamicConfigNullException(this.getSlot().getNetworkName());
        }
        this.config = new IronSourceInstanceConfig(jsonObject);
    }

    @Override
    public NetworkAdConfig getConfig() {
        return this.config;
    }

    @Override
    public void setAdListener(AdLoadListener listener) {
        this.bridge.adLoadListener = listener;
    }

    @Override
    public AdSlot getSlot() {
        return this.adapter;
    }

    @Override
    public void setEventSink(AdEventSink adEventSink) {
        // NOOP
    }

    @Override
    public boolean supportsEvent(EventType event) {
        return false;
    }
}
