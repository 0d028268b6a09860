package unnamed;

import android.app.Activity;

import com.bribetra.sdk.vungle.VungleMediationAdapter;
import com.vungle.warren.AdConfig;
import com.vungle.warren.Vungle;

import org.json.JSONObject;

/**
 * Interstitial Vungle ad for one placement, loaded through the adapter's shared VungleLoader.
 * applyConfig must run before loadAd, showAd or isReady, since all of them read placement.
 */
public final class VungleInterstitialAd implements IncentivizedAdProvider {

	private VungleMediationAdapter adapter = null;
	private Activity activity = null;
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
	public final void checkIntegration() throws ManifestException {
		new VungleManifestChecker(this, this.activity).check();
	}

	/*********************************************************************************************
	 * Config
	 ********************************************************************************************/

	@Override
	public final void applyConfig(JSONObject jsonConfig) throws NetworkConfigException {
		if (jsonConfig == null) {
			throw new DynamicConfigNullException(this.adapter.getNetworkName());
		}
		this.placement = new VunglePlacement(jsonConfig);
		// label must equal the placement id, or the helper ignores every callback for this ad.
		this.listener.label = this.placement.placementId;
	}

	@Override
	public final AdConfig4 getPlacementConfig() {
		// Always null, even after applyConfig.
		return null;
	}

	/*********************************************************************************************
	 * Loading Ad
	 ********************************************************************************************/

	@Override
	public final void loadAd() throws SdkConfigException {
		// Set first so that isReady can report true once the SDK has the ad cached.
		this.active = true;
		// Registered before a load is requested, so the load callback reaches this listener.
		this.adapter.loadHelper.addListener(this.listener);
		// An ad already cached is reported as loaded without a new request.
		if (Vungle.canPlayAd(this.placement.placementId)) {
			this.listener.notifyLoaded();
		} else {
			this.adapter.loadHelper.loadPlacement(this.placement.placementId);
		}
	}

	/*********************************************************************************************
	 * Display Ad
	 ********************************************************************************************/

	@Override
	public final boolean isReady() {
		// Returns false after destroy, even if the SDK still holds the ad.
		return (this.active && Vungle.canPlayAd(this.placement.placementId));
	}

	@Override
	public final void showAd() {
		// The adapter's config must be a VungleConfig. Only the rotation setting is applied here.
		VungleConfig vungleConfig = ((VungleConfig) this.adapter.getConfig());
		AdConfig config = new AdConfig();
		config.setAutoRotate(vungleConfig.autoRotate);
        Vungle.playAd(this.placement.placementId, config, this.listener.playListener);
	}

	/*********************************************************************************************
	 * Cleaning
	 ********************************************************************************************/

	@Override
	public final void destroy() {
		this.activity = null;
		this.active = false;
		// Unregistered so later load callbacks from the shared loader no longer reach this ad.
		this.adapter.loadHelper.removeListener(this.listener);
	}

	/*********************************************************************************************
	 * Reporting
	 ********************************************************************************************/

	@Override
	public final NetworkAdapter getNetworkAdapter() {
		return this.adapter;
	}

	/*********************************************************************************************
	 * Listener
	 ********************************************************************************************/

	@Override
	public final void setAdLoadListener(AdLoadListener adLoadListener) {
		listener.bannerListener = adLoadListener;
	}
	
	@Override
	public final void setAdEventSink(AdEventSink adEventSink) {}

	@Override
	public final void setIncentivizedListener(IncentivizedListener incentivizedListener) {
		// Reward notifications go to the given incentivized listener.
		this.listener.setRewardedListener(incentivizedListener);
	}

	@Override
	public final boolean handlesRequest(AdRequest3 adRequest) {
		return false;
	}

}
