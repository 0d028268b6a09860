package unnamed;

/**
 * The outcome of a Request: the parsed value, or the error.
 */
public final class Result<T> {

    public interface SuccessListener<T> {
        void onSuccess(T value);
    }

    public interface ErrorListener {
        void onFailure(RequestError error);
    }

    public final T value;
    public final RequestError error;

    private Result(T value, RequestError error) {
        this.value = value;
        this.error = error;
    }

    public static <T> Result<T> success(T value) {
        return new Result<T>(value, null);
    }

    /**
     * Only the error decides success, so failure(null) gives a result that counts as success.
     */
    public static <T> Result<T> failure(RequestError error) {
        return new Result<T>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
