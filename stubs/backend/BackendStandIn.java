// Stand-in for the SDK's backend (an ad service), for runs and tests on this machine: it serves
// HTTP on 127.0.0.1, answers the mediation-config request (/next) with the config read from the
// file that its user gives (under the status its user sets, 200 until set), answers a path that
// its user names (serve) with that path's file, every other request with an empty 200, and keeps
// what it received (gzip JSON bodies unpacked) so that a test can read it.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public final class BackendStandIn {

    /** One request as it arrived: its method, path and (unpacked) body. */
    public static final class Received {
        public final String method;
        public final String path;
        public final String body;

        Received(String method, String path, String body) {
            this.method = method;
            this.path = path;
            this.body = body;
        }
    }

    private final HttpServer server;
    private final File configFile;
    private final List<Received> received = new ArrayList<>();
    private volatile int nextStatus = 200;
    private final Map<String, File> served = new HashMap<>();

    /**
     * Starts on a free port of 127.0.0.1; a null file answers /next with 204.
     */
    public BackendStandIn(File configFile) throws IOException {
        this.configFile = configFile;
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        this.server.createContext("/", this::handle);
        this.server.start();
    }

    /**
     * Answers /next with this status from now on.
     */
    public void setNextStatus(int status) {
        nextStatus = status;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * From now on, answers requests on the path with the file's content (an empty file: an empty
     * 200).
     */
    public synchronized void serve(String path, File file) {
        served.put(path, file);
    }

    public synchronized List<Received> received() {
        return new ArrayList<>(received);
    }

    /**
     * Lets the exchanges in progress answer first (up to a second), so that a request that has
     * arrived is not cut and retried into the next test's stand-in.
     */
    public void stop() {
        server.stop(1);
    }

    private void handle(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        String body = new String(readAll(in), StandardCharsets.UTF_8);
        String path = exchange.getRequestURI().getPath();
        File file;
        synchronized (this) {
            received.add(new Received(exchange.getRequestMethod(), path, body));
            notifyAll();
            file = "/next".equals(path) ? configFile : served.get(path);
        }
        byte[] answer = file != null ? Files.readAllBytes(file.toPath()) : new byte[0];
        int status = "/next".equals(path) ? (answer.length == 0 && nextStatus == 200 ? 204 : nextStatus) : 200;
        exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /**
     * Waits up to the timeout for a request on the path, and returns the first one received.
     */
    public synchronized Received await(String path, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            for (Received r : received) {
                if (r.path.equals(path)) {
                    return r;
                }
            }
            long left = end - System.currentTimeMillis();
            if (left <= 0) {
                return null;
            }
            wait(left);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
