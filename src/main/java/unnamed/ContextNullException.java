package unnamed;

public final class ContextNullException extends SdkException {

    public ContextNullException(String method) {
        // The argument names the method whose context was null and starts the detail sentence.
        super("CONTEXT_PARAMETER_IS_NULL", method + " context parameter is null.");
    }

}
