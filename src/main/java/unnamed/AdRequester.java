package unnamed;

/**
 * Interface utilisée pour gérer les requêtes publicitaires.
 */
public interface AdRequester {

    /**
     * Cette classe définit un handle de request. Celui-ci est utilisé pour pouvoir annuler les actions en cours.
     */
    public static class RequestHandle {
        /**
         * Package-private constructor: only code in this package can create handles, and dispose
         * relies on receiving those same handles.
         */
        RequestHandle() {
        }
    }

    /**
     * Cette enumération définit le type d'erreur retournée par le handler d'erreur lors d'une requête.
     */
    public enum ErrorType {
        /**
         * Passed to the error handlers of banner and native requests.
         */
        NETWORK_ERROR,
        DEVELOPER_ERROR,
        SERVER_ERROR,
        NO_FILL
    }

    /**
     * Méthode de récupération d'une bannière.
     */
    RequestHandle requestBannerAd(RewardedVideoRequest bannerAdRequest, SuccessCallback<AdResponse> handler, Consumer<ErrorType> errorHandler);

    /**
     * Method requesting a native ad.
     */
    RequestHandle requestNativeAd(UserProfile userProfile, SuccessCallback<AdResult> handler, Consumer<ErrorType> errorHandler);

    /**
     * Méthode permettant d'annuler à tout moment une requête en cours.
     */
    void dispose(RequestHandle requestHandle);
}
