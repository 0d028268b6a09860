/*
 * Offerwall contract: init with activity, app key and user, register a listener, then show, check
 * availability or request credits.
 */
package unnamed;

import android.app.Activity;

public interface OfferwallApi {

    void initOfferwall(Activity activity, String appKey, String userId);

    void setOfferwallListener(OfferwallListener listener);

    void showOfferwall();

    void showOfferwall(String placement);

    boolean isOfferwallAvailable();

    void getOfferwallCredits();
}
