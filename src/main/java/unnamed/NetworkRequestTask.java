package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * Runs a Request over HTTP, tries it again as its retry policy allows, and hands the parsed
 * result to the request on the main thread. An answer of 400 or more is a server error.
 */
public class NetworkRequestTask<T> extends RequestTask {
    private final Request<T> typedRequest;

    public NetworkRequestTask(Request<T> request) {
        this.typedRequest = request;
    }

    @Override
    public void run() {
        Result<T> result = null;
        RetryPolicy policy = typedRequest.getRetryPolicy();
        // getMaxRetries counts extra tries: 2 allows up to 3 attempts. A cancel stops the loop
        // only between tries.
        for (int retry = 0; retry <= policy.getMaxRetries() && !typedRequest.isCancelled(); retry++) {
            try {
                // The policy gives the timeout for each try index.
                NetworkResponse response = perform(policy.getTimeoutMs(retry));
                if (response.statusCode >= 400) {
                    result = Result.failure(new RequestError(RequestError.ErrorType.SERVER_ERROR));
                    // A server error is tried again too. After the last try, it is the result.
                    continue;
                }
                result = typedRequest.parseNetworkResponse(response);
                // Any parsed result ends the tries, whether it succeeded or failed.
                break;
            } catch (IOException e) {
                Logger.error("Request failed: " + typedRequest.getUrl(), e);
                result = Result.failure(new RequestError(RequestError.ErrorType.NETWORK_ERROR));
            }
        }
        // Null only when no try ran. A cancel after a try still delivers that try's result.
        if (result == null) {
            return;
        }
        final Result<T> outcome = result;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                typedRequest.deliver(outcome);
            }
        });
    }

    private NetworkResponse perform(int timeoutMs) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(typedRequest.getUrl()).openConnection();
        try {
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setRequestMethod(typedRequest.getMethod().name());
            for (Map.Entry<String, String> header : typedRequest.getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            byte[] body = typedRequest.getBody();
            if (body != null) {
                // setDoOutput must come before getOutputStream.
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int status = connection.getResponseCode();
            // The body is not read for statuses of 400 or more, because getInputStream throws
            // IOException on such statuses.
            String data = status >= 400 ? "" : com.garleno.sdk.utils.StreamUtils.readStream(connection.getInputStream());
            return new NetworkResponse(status, data);
        } finally {
            // The connection is disconnected on every path, including a failed write or read.
            connection.disconnect();
        }
    }
}
