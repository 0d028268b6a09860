package unnamed;

/**
 * Holds the answers that a consent dialog can give.
 */
public final class ConsentData {

    public static final class Response {

        /**
         * NO_ANSWER is its own value, so a dialog that gave no answer is not counted as a REFUSAL.
         */
        public enum Answer {
            FULL_APPROVAL,
            PARTIAL_APPROVAL,
            REFUSAL,
            NO_ANSWER
        }
    }
}
