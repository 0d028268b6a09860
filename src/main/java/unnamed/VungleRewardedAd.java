/*
 * Follows the same flow as VungleInterstitialAd: loadAds registers the helper with the shared
 * loader and reports an ad the SDK already holds or requests a load, show plays it, and clearAds
 * unregisters. Here show also applies the slot's mute and back-button settings, and
 * setInterstitialListener hands the batch loader to the helper.
 */
package unnamed;

import android.app.Activity;

import com.bribetra.sdk.vungle.VungleMediationAdapter;
import com.vungle.warren.AdConfig;
import com.vungle.warren.Vungle;

import org.json.JSONObject;

/**
 * Interstitial Vungle ad for one placement (the slot creates it for interstitials), loaded through
 * the adapter's shared VungleLoader. configure must run before loadAds, show or hasAds, since all
 * of them read placement.
 */
public final class VungleRewardedAd implements BatchAdListener {

	/**
	 * Shared slot that supplies the loader, the network config and the network name.
	 */
	private VungleMediationAdapter adapter = null;
	private Activity activity = null;
	private VungleAdEventHelper listener = null;
	private VunglePlacement placement = null;
	/**
	 * True from loadAds until clearAds; hasAds requires it.
	 */
	private boolean active = false;
	
	public VungleRewardedAd(VungleMediationAdapter adapter) {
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
		// A null config fails with the network name; VunglePlacement fails if "p" is not a string.
		if (jsonConfig == null) {
			throw new DynamicConfigNullException(this.adapter.getNetworkName());
		}
		this.placement = new VunglePlacement(jsonConfig);
		// Callbacks carrying any other placement id are ignored from now on.
		this.listener.label = this.placement.placementId;
	}

	@Override
	public final NetworkAdConfig getConfig() {
		// Null until configure has run.
		return this.placement;
	}

	/*********************************************************************************************
	 * Loading Ad
	 ********************************************************************************************/

	@Override
	public final void loadAds() { 
		// Set first so that hasAds can report true once the SDK has the ad cached.
		this.active = true;
		// Registers before loading so broadcast results reach this helper; before SDK init the
		// helper waits in the pending set, and this call also starts init.
		this.adapter.loadHelper.addListener(this.listener);
		if (Vungle.canPlayAd(this.placement.placementId)) {
			// The SDK already holds the ad, so it is reported loaded with no request.
			this.listener.notifyLoaded();
		} else {
			// Queued in the loader until init succeeds if the SDK is not ready yet.
			this.adapter.loadHelper.loadPlacement(this.placement.placementId);
		}
	}

	/*********************************************************************************************
	 * Display Ad
	 ********************************************************************************************/

	@Override
	public final void show() {
		// The cast assumes the slot config is a VungleConfig; all three of its play settings go
		// into a fresh AdConfig.
		VungleConfig vungleConfig = ((VungleConfig) this.adapter.getConfig());
		AdConfig config = new AdConfig();
		config.setAutoRotate(vungleConfig.autoRotate);
		config.setMuted(vungleConfig.muted);
		config.setBackButtonImmediatelyEnabled(vungleConfig.backButtonEnabled);
        Vungle.playAd(this.placement.placementId, config, this.listener.playListener);
	}

	@Override
	public final boolean hasAds() {
		// False before loadAds, after clearAds, or while the SDK has no playable ad.
		return (this.active && Vungle.canPlayAd(this.placement.placementId));
	}

	/*********************************************************************************************
	 * Cleaning
	 ********************************************************************************************/

	@Override
	public final void clearAds() {
		// The placement stays, so a later loadAds needs no new configure.
		this.activity = null;
		this.active = false;
		// Leaves the loader's pending set, and its active set once init is done.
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
		// The load listener is stored in the helper's adLoadListener field.
		listener.adLoadListener = adLoadListener;
	}

	@Override
	public final void setInterstitialListener(BatchAdLoader batchAdLoader) {
		// The batch loader is handed to the helper rather than kept on this object.
		this.listener.setInterstitialListener(batchAdLoader);
	}

	/**
	 * Event sinks are ignored, matching supportsEvent returning false.
	 */
	@Override
	public final void setEventSink(AdEventSink adEventSink) {}

	@Override
	public final boolean supportsEvent(EventType event) {
		return false;
	}
}
