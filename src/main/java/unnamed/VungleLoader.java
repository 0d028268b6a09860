/*
 * Shares one Vungle SDK init and one load callback among the ad helpers of a slot. The first
 * addListener or loadPlacement starts Vungle.init; until it succeeds, helpers and placements wait
 * in pending sets. On success the helpers become active and the placements are loaded. After that
 * every SDK load result is broadcast to all active helpers, which filter by their own placement
 * id. State changes happen under this object's lock, which the SDK callbacks also take.
 */
package unnamed;

import android.content.Context;

import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class VungleLoader {

	private Context context = null;
	private VungleConfig config = null;
	/**
	 * A set, so a placement queued twice before init is loaded once.
	 */
	private Set<String> pendingPlacements = new HashSet<String>();
	private Set<VungleAdEventHelper> pendingListeners = new HashSet<VungleAdEventHelper>();
	private Set<VungleAdEventHelper> activeListeners = new HashSet<VungleAdEventHelper>();
	/**
	 * Keeps a second Vungle.init from starting while one is running.
	 */
	private boolean initializing = false;
	/**
	 * Read by VunglePrivacyListener to decide whether consent can be sent at once.
	 */
	boolean initialized = false;
	/**
	 * Set by VunglePrivacyListener; while null, nothing is sent to the SDK.
	 */
	ConsentState consentStatus;

	/*********************************************************************************************
	 * Init
	 ********************************************************************************************/

	public VungleLoader(Context context, VungleConfig config) {
		this.context = context;
		this.config = config;
	}

	/*********************************************************************************************
	 * Loading Ad
	 ********************************************************************************************/
	
	public final synchronized void loadPlacement(String placementId) {
		if (this.initialized) {
			Vungle.loadAd(placementId, this.loadCallback);
		} else {
			// Does nothing while init is running or done, so queuing many placements starts init
			// once.
			this.initialize();
			this.pendingPlacements.add(placementId);
		}
	}

	public final synchronized void addListener(VungleAdEventHelper listener) {
		if (this.initialized) {
			this.activeListeners.add(listener);
		} else {
			this.initialize();
			this.pendingListeners.add(listener);
		}
	}
	
	public final synchronized void removeListener(VungleAdEventHelper listener) {
		this.pendingListeners.remove(listener);
		
		// Before init no helper is in the active set, since only an initialized addListener or
		// onSuccess fills it.
		if (this.initialized) {
			this.activeListeners.remove(listener);
		}
	}

	private synchronized void initialize() {
		if (!this.initialized && !this.initializing) {
			this.initializing = true;
			Vungle.init(this.config.appId, this.context, this.initCallback);
			// Pushes any consent state already set. Changes while init runs are pushed at its
			// success, later ones by VunglePrivacyListener.
			this.updateConsent();
		}
	}

	private final InitCallback initCallback = new InitCallback() {
		@Override
		public final void onError(final Throwable throwable) {
			try {
				synchronized(VungleLoader.this) {
					// Init may be started again by the next load. Each queued placement is answered
					// with the init error, through the helpers that wait for it.
					VungleLoader.this.initializing = false;
					// Every placement goes to every waiting helper: two placements and three
					// helpers make six onError calls, and each helper acts only on its own id. The
					// helpers stay pending, while the placements are dropped.
					for (String placementId : VungleLoader.this.pendingPlacements) {
						for (VungleAdEventHelper helper : VungleLoader.this.pendingListeners) {
							helper.loadListener.onError(placementId, throwable);
						}
					}
					VungleLoader.this.pendingPlacements.clear();
				}
			} catch(final Throwable t){
				ErrorReporter.report("VungleLoadHelper#initListener.onError", t);
			}
		}

		@Override
		public final void onSuccess() {
			try {
				synchronized(VungleLoader.this) {
					// Set before the loop below so each loadPlacement there calls Vungle.loadAd
					// directly instead of queuing again and starting a second init.
					VungleLoader.this.initialized = true;
					VungleLoader.this.initializing = false;
					VungleLoader.this.updateConsent();
					// Helpers move to the active set before placements load, since load results go
					// only to active helpers.
					Iterator<VungleAdEventHelper> listenerIterator = VungleLoader.this.pendingListeners.iterator();
					while (listenerIterator.hasNext()) {
						VungleLoader.this.activeListeners.add(listenerIterator.next());
						listenerIterator.remove();
					}
					Iterator<String> placementIterator = VungleLoader.this.pendingPlacements.iterator();
					while (placementIterator.hasNext()) {
						VungleLoader.this.loadPlacement(placementIterator.next());
						placementIterator.remove();
					}
				}
			} catch(final Throwable t){
				ErrorReporter.report("VungleLoadHelper#initListener.onSuccess", t);
			}
		}

		@Override
		public final void onAutoCacheAdAvailable(final String placementReferenceId) {}
	};

	/**
	 * Only ACCEPTED and DECLINED are sent; null or any other state sends nothing.
	 */
	final void updateConsent() {
		if (this.consentStatus == ConsentState.ACCEPTED) {
            Vungle.updateConsentStatus(Vungle.Consent.OPTED_IN, "");
        } else if (this.consentStatus == ConsentState.DECLINED) {
            Vungle.updateConsentStatus(Vungle.Consent.OPTED_OUT, "");
        }
	}

	final LoadAdCallback loadCallback = new LoadAdCallback() {
	    @Override
	    public final void onAdLoad(final String placementReferenceId) {
    		try {
    			synchronized(VungleLoader.this) {
	    			// Iterates over a copy so a helper that registers or unregisters from inside
	    			// its callback, on this thread under the same lock, does not change the set
	    			// being walked.
	    			for (VungleAdEventHelper helper : new HashSet<VungleAdEventHelper>(activeListeners)) {
	    				helper.loadListener.onAdLoad(placementReferenceId);
	    			}
    			}
    		} catch(Throwable t){
    			Logger.error("VungleLoadHelper.loadAdCallback.onAdLoad", t);
    			ErrorReporter.report("VungleLoadHelper.loadAdCallback.onAdLoad", t);
    		}
	    }

	    @Override
	    public final void onError(final String placementReferenceId, final Throwable throwable) {
    		try {
    			synchronized(VungleLoader.this) {
	    			for (VungleAdEventHelper helper : new HashSet<VungleAdEventHelper>(activeListeners)) {
	    				helper.loadListener.onError(placementReferenceId, throwable);
	    			}
    			}
    		} catch(Throwable t){
    			Logger.error("VungleLoadHelper.loadAdCallback.onError", t);
    			ErrorReporter.report("VungleLoadHelper.loadAdCallback.onError", t);
    		}
	    }
	};

}
