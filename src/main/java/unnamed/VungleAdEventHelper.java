/*
 * Turns Vungle SDK load and play callbacks into AdEventDispatcher notifications for one placement.
 * Each callback acts only when the SDK's placement id equals the inherited label, which the ad
 * objects set in configure, so a helper ignores the results the shared VungleLoader broadcasts for
 * other placements. Every callback catches any Throwable, logs it and passes it to ErrorReporter,
 * so no exception returns into the SDK.
 */
package unnamed;

import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;

public final class VungleAdEventHelper extends AdEventDispatcher {

	public VungleAdEventHelper(AdController adapter) {
		super(adapter);
	}

	/*********************************************************************************************
	 * Load
	 ********************************************************************************************/
	
	public final LoadAdCallback loadListener = new LoadAdCallback() {
	    @Override
	    public final void onAdLoad(final String placementReferenceId) {
    		try {
    			// Before configure the label is null, so equals is false and the callback is
    			// dropped; a null id throws and ends in the catch.
    			if (placementReferenceId.equals(VungleAdEventHelper.this.label)) {
    				VungleAdEventHelper.this.notifyLoaded();
    			}
    		} catch(Throwable t){
    			Logger.error("VungleAdEventListenerHelper.LoadAdCallback.onAdLoad", t);
    			ErrorReporter.report("VungleAdEventListenerHelper.LoadAdCallback.onAdLoad", t);
    		}
	    }

	    @Override
	    public final void onError(final String placementReferenceId, final Throwable throwable) {
    		try {
    			if (placementReferenceId.equals(VungleAdEventHelper.this.label)) {
    				// A failed load is reported as NO_MORE_INVENTORY through dispatchError, unlike
    				// a play failure below.
    				VungleAdEventHelper.this.dispatchError(new AdError(VungleAdEventHelper.this.adapter, AdError.ErrorType.NO_MORE_INVENTORY, throwable));
    			}
    		} catch(Throwable t){
    			Logger.error("VungleAdEventListenerHelper.LoadAdCallback.onError", t);
    			ErrorReporter.report("VungleAdEventListenerHelper.LoadAdCallback.onError", t);
    		}
	    }
	};

	/*********************************************************************************************
	 * Play
	 ********************************************************************************************/
	
	public final PlayAdCallback playListener = new PlayAdCallback() {
		@Override
		public final void onAdStart(final String placementReferenceId) {
    		try {
    			if (placementReferenceId.equals(VungleAdEventHelper.this.label)) {
    				VungleAdEventHelper.this.notifyShown();
    			}
    		} catch(Throwable t){
    			Logger.error("VungleAdEventListenerHelper.PlayAdCallback.onAdStart", t);
    			ErrorReporter.report("VungleAdEventListenerHelper.PlayAdCallback.onAdStart", t);
    		}
		}

		@Override
		public final void onAdEnd(final String placementReferenceId, final boolean completed, final boolean isCTAClicked) {
    		try {
    			if (placementReferenceId.equals(VungleAdEventHelper.this.label)) {
    				// Order is click, then close, then reward: an ad watched to the end without a
    				// click gives closed and then reward earned.
    				if (isCTAClicked){
    					VungleAdEventHelper.this.notifyClicked();
    				}
    				VungleAdEventHelper.this.notifyClosed();
    				if (completed) {
    					VungleAdEventHelper.this.notifyRewardEarned();
    				}
    			}
    		} catch(Throwable t){
    			Logger.error("VungleAdEventListenerHelper.PlayAdCallback.onAdEnd", t);
    			ErrorReporter.report("VungleAdEventListenerHelper.PlayAdCallback.onAdEnd", t);
    		}
		}

		@Override
		public final void onError(final String placementReferenceId, final Throwable throwable) {
    		try {
    			if (placementReferenceId.equals(VungleAdEventHelper.this.label)) {
    				// A play failure goes to notifyFailed as a NETWORK error.
    				VungleAdEventHelper.this.notifyFailed(new AdError(VungleAdEventHelper.this.adapter, AdError.ErrorType.NETWORK, throwable));
    			}
    		} catch(Throwable t){
    			Logger.error("VungleAdEventListenerHelper.PlayAdCallback.onError", t);
    			ErrorReporter.report("VungleAdEventListenerHelper.PlayAdCallback.onError", t);
    		}
		}
	};

}
