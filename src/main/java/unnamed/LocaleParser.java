package unnamed;

/**
 * Reads the answer to a LocaleRequest.
 */
public class LocaleParser {

    public LocaleResponse parse(NetworkResponse networkResponse) throws ResponseParseException {
        // Null and empty bodies both fail, so a parsed LocaleResponse never holds empty content.
        if (networkResponse.body == null || networkResponse.body.isEmpty()) {
            throw new ResponseParseException("Empty locale response");
        }
        return new LocaleResponse(networkResponse.body);
    }
}
