package unnamed;

/**
 * Receives the consent answer, or the error message of the consent manager.
 */
public interface ResultListener {
    void onResult(ConsentData.Response.Answer answer);

    /**
     * Receives the consent manager's error as a plain string.
     */
    void onError(String error);
}
