/*
 * Drives one placement through the Vungle SDK. loadAds registers the helper with the adapter's
 * shared loader and either reports an ad the SDK already holds or asks the loader to fetch one.
 * show plays it with the slot's auto-rotate setting, and clearAds deactivates the ad and
 * unregisters the helper. SDK callbacks reach the app's listeners through the VungleAdEventHelper,
 * which filters them by placement id.
 */
package unnamed;

import android.app.Activity;

import com.bribetra.sdk.vungle.VungleMediationAdapter;
import com.vungle.warren.AdConfig;
import com.vungle.warren.Vungle;

import org.json.JSONObject;

/**
 * Rewarded Vungle ad for one placement (the slot creates it for rewarded ads), loaded through the
 * adapter's shared VungleLoader. configure must run before loadAds, show or hasAds, since all of
 * them read placement.
 */
public final class VungleInterstitialAd implements IncentivizedAdProvider {

	/**
	 * Shared slot that supplies the loader, the network config and the network name.
	 */
	private VungleMediationAdapter adapter = null;
	private Activity activity = null;
	/**
	 * Built with this ad as its adapter; configure sets its label.
	 */
	private VungleAdEventHelper listener = null;
	private VunglePlacement placement = null;
	private boolean active = false;

	public VungleInterstitialAd(VungleMediationAdapter adapter) {
		this.adapter = adapter;
		this.listener = new VungleAdEventHelper(this);
	}

	/*********************************************************************************************
	 * AdProvider
	 ********************************************************************************************/

	@Override
	public final void setActivity(Activity activity) {
		this.activity = activity;
	}

	/*********************************************************************************************
	 * Init
	 ********************************************************************************************/
	@Override
	public final void validate() throws ManifestException {
		// The manifest check gets whatever activity setActivity stored last.
		new VungleManifestChecker(this, this.activity).check();
	}

	/*********************************************************************************************
	 * Config
	 ********************************************************************************************/

	@Override
	public final void configure(JSONObject jsonConfig) throws NetworkConfigException {
		// A null config fails with the network name; a config without a string "p" fails inside
		// VunglePlacement.
		if (jsonConfig == null) {
			throw new DynamicConfigNullException(this.adapter.getNetworkName());
		}
		this.placement = new VunglePlacement(jsonConfig);
		// Reconfiguring relabels the same helper, so callbacks for the old placement are ignored
		// from then on.
		this.listener.label = this.placement.placementId;
	}

	@Override
	public final NetworkAdConfig getConfig() {
		// Always null, even after configure.
		return null;
	}

	/*********************************************************************************************
	 * Loading Ad
	 ********************************************************************************************/

	@Override
	public final void loadAds() {
		// Set first so that hasAds can report true once the SDK has the ad cached.
		this.active = true;
		// Registering first lets the loader's broadcast of the result find this helper; before SDK
		// init the helper waits in the pending set, and this call also starts init.
		this.adapter.loadHelper.addListener(this.listener);
		if (Vungle.canPlayAd(this.placement.placementId)) {
			// The SDK already holds a playable ad, so no load is requested.
			this.listener.notifyLoaded();
		} else {
			// Before init the placement is queued and loaded once init succeeds; a failed init
			// reports it as a load error instead.
			this.adapter.loadHelper.loadPlacement(this.placement.placementId);
		}
	}

	/*********************************************************************************************
	 * Display Ad
	 ********************************************************************************************/

	@Override
	public final boolean hasAds() {
		return (this.active && Vungle.canPlayAd(this.placement.placementId));
	}

	@Override
	public final void show() {
		// The cast assumes the slot's config is a VungleConfig; only auto-rotate is copied here,
		// and mute and back button are not set.
		VungleConfig vungleConfig = ((VungleConfig) this.adapter.getConfig());
		AdConfig config = new AdConfig();
		config.setAutoRotate(vungleConfig.autoRotate);
        Vungle.playAd(this.placement.placementId, config, this.listener.playListener);
	}

	/*********************************************************************************************
	 * Cleaning
	 ********************************************************************************************/

	@Override
	public final void clearAds() {
		// The placement is kept, so loadAds can run again without another configure.
		this.activity = null;
		this.active = false;
		// Leaves the loader's pending set and, once the SDK is initialized, its active set.
		this.adapter.loadHelper.removeListener(this.listener);
	}

	/*********************************************************************************************
	 * Reporting
	 ********************************************************************************************/

	@Override
	public final AdSlot getSlot() {
		return this.adapter;
	}

	/*********************************************************************************************
	 * Listener
	 ********************************************************************************************/

	@Override
	public final void setAdListener(AdLoadListener adLoadListener) {
		listener.adLoadListener = adLoadListener;
	}
	
	/**
	 * Event sinks are ignored, in line with supportsEvent returning false.
	 */
	@Override
	public final void setEventSink(AdEventSink adEventSink) {}

	@Override
	public final void setIncentivizedListener(IncentivizedListener incentivizedListener) {
		// Passed to the helper, whose onAdEnd calls notifyRewardEarned when the view completes.
		this.listener.setRewardedListener(incentivizedListener);
	}

	@Override
	public final boolean supportsEvent(EventType event) {
		return false;
	}

}
