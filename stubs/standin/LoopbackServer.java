// Stand-in: base of the loopback HTTP servers that stand in for the bidding server and the networks' bid endpoints.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One HTTP server on 127.0.0.1 at a free port per class loader, shared by every endpoint, so one
 * settings JSON can name them all. Endpoints add routes; every request under /notice/ is recorded
 * (path and query) and answered empty.
 */
public final class LoopbackServer {

    /** Computes the answer body for a request; null answers 204 No Content. */
    public interface Handler {
        String answer(String query, String body) throws Exception;
    }

    private static LoopbackServer shared;

    private final HttpServer server;
    private final List<String> notices = Collections.synchronizedList(new ArrayList<>());
    private final JSONObject settings = new JSONObject();

    private LoopbackServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        route("/notice/", (query, body) -> null);
        server.start();
    }

    public static synchronized LoopbackServer shared() {
        if (shared == null) {
            try {
                shared = new LoopbackServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return shared;
    }

    /** The URL of a path on this server; url("") is its base. */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void route(String path, Handler handler) {
        server.createContext(path, exchange -> serve(exchange, handler));
    }

    /** Names a bid URL in the settings JSON: {"network":{"bid_url":url}}. */
    public void setBidUrl(String network, String path) {
        try {
            settings.put(network, new JSONObject().put("bid_url", url(path)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String settings() {
        return settings.toString();
    }

    /** The notices received so far, as path?query. */
    public List<String> notices() {
        synchronized (notices) {
            return new ArrayList<>(notices);
        }
    }

    private void serve(HttpExchange exchange, Handler handler) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        if (exchange.getRequestURI().getPath().startsWith("/notice/")) {
            notices.add(exchange.getRequestURI().toString());
        }
        String answer;
        try {
            answer = handler.answer(query, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            exchange.sendResponseHeaders(400, -1);
            exchange.close();
            return;
        }
        if (answer == null) {
            exchange.sendResponseHeaders(204, -1);
        } else {
            byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
        exchange.close();
    }
}
