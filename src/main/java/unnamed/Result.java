package unnamed;

/**
 * The outcome of a Request: the parsed value, or the error.
 */
public final class Result<T> {

    public interface SuccessListener<T> {
        void onSuccess(T value);
    }

    public interface ErrorListener {
        void onFailure(AdError3 error);
    }

    public final T value;
    public final AdError3 error;

    private Result(T value, AdError3 error) {
        this.value = value;
        this.error = error;
    }

    public static <T> Result<T> success(T value) {
        return new Result<T>(value, null);
    }

    public static <T> Result<T> failure(AdError3 error) {
        return new Result<T>(null, error);
    }

    public boolean isSuccess() {
        return error == null;
    }
}
