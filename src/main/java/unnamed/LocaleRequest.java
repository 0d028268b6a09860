/*
 * GET request that sends the device language as a query parameter to the locale URL from
 * AdSettings, and parses the reply with an injected LocaleParser. Responses may be cached. The
 * retry policy is built from a 10000 ms timeout, a retry count of 1 and a multiplier of 1.0.
 * LocaleRequestFactory lets callers build requests with their own listeners while sharing one
 * parser.
 */
package unnamed;

import android.net.Uri;

import java.util.Locale;
import java.util.Map;

public class LocaleRequest extends Request<LocaleResponse> {

    /**
     * The parameter name is decrypted once, when the class is initialised.
     */
    private static final String QUERY_PARAM = AesCipher.decryptValue("Atea2vjkWMaKJqXPDr3CPg");
    private static final String DEFAULT_COUNTRY = "ES";
    private static final int TIMEOUT_MS = 10000;
    private static final int MAX_RETRIES = 1;
    private static final float BACKOFF_MULTIPLIER = 1.0F;
    private final LocaleParser parser;
    private final String url;

    LocaleRequest(LocaleParser parser, Result.SuccessListener<LocaleResponse> successListener, Result.ErrorListener errorListener) {
        super(successListener, errorListener);
        this.parser = parser;
        this.url = AdSettings.getLocaleUrl();

        this.setShouldCache(true);
        this.setRetryPolicy(new RetryPolicy(TIMEOUT_MS, MAX_RETRIES, BACKOFF_MULTIPLIER));
    }

    @Override
    protected Result<LocaleResponse> parseNetworkResponse(NetworkResponse networkResponse) {
        try {
            LocaleResponse parseResult = this.parser.parse(networkResponse);
            return Result.success(parseResult);
        } catch (ResponseParseException e) {
            // A parse failure becomes a PARSE_ERROR result instead of an exception, and the cause
            // is not kept.
            return Result.failure(new RequestError(RequestError.ErrorType.PARSE_ERROR));
        }
    }

    @Override
    public Method getMethod() {
        return Method.GET;
    }

    @Override
    public String getUrl() {
        Uri.Builder uriBuilder = Uri.parse(this.url).buildUpon();
        uriBuilder.appendQueryParameter(QUERY_PARAM, this.getCountryCode());
        return uriBuilder.build().toString();
    }

    @Override
    public byte[] getBody() {
        return null;
    }

    @Override
    public Map<String, String> getHeaders() {
        return getDefaultHeaders();
    }

    private String getCountryCode() {
        Locale locale = Locale.getDefault();
        // Sends the language code, not the country, upper-cased with Locale.US so the result does
        // not depend on the default locale's case rules. For example, English gives "EN", and "ES"
        // is used only when getDefault returns null.
        return locale == null ? DEFAULT_COUNTRY : locale.getLanguage().toUpperCase(Locale.US);
    }

    public static class LocaleRequestFactory {
        private final LocaleParser parser;

        public LocaleRequestFactory(LocaleParser parser) {
            this.parser = parser;
        }

        LocaleRequest create(Result.SuccessListener<LocaleResponse> successListener, Result.ErrorListener errorListener) {
            return new LocaleRequest(this.parser, successListener, errorListener);
        }
    }
}
