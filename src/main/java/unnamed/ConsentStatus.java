/*
 * Consent answers, with each constant bound to the matching ConsentData response answer, so
 * callers can convert without a lookup table.
 */
package unnamed;

public enum ConsentStatus {
    FULL_APPROVAL(ConsentData.Response.Answer.FULL_APPROVAL),
    PARTIAL_APPROVAL(ConsentData.Response.Answer.PARTIAL_APPROVAL),
    REFUSAL(ConsentData.Response.Answer.REFUSAL),
    NO_ANSWER(ConsentData.Response.Answer.NO_ANSWER);

    public final ConsentData.Response.Answer answer;

    ConsentStatus(ConsentData.Response.Answer answer) {
        this.answer = answer;
    }
}
