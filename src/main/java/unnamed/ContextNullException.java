package unnamed;

public final class ContextNullException extends SdkException {

    public ContextNullException(String context) {
        // The argument names which context was null and starts the detail sentence.
        super("CONTEXT_PARAMETER_IS_NULL", context + " context parameter is null.");
    }

}
