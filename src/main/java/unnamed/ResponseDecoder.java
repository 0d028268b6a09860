package unnamed;

/**
 * The text of a backend answer as its readers parse it. The backend answers plain JSON, and
 * BackoffCalculator.readBody has already undone the gzip encoding, so the text is handed on as it
 * came.
 */
public final class ResponseDecoder {

    private ResponseDecoder() {
    }

    public static String decode(String body) {
        // Returns the same string, so a null body stays null.
        return body;
    }
}
