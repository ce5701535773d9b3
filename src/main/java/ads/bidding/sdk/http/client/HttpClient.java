/*
 * Runs one blocking request over HttpURLConnection and wraps the connection and the body it read
 * in the request library's HttpResponse. post and get only build the request object; execute opens
 * the connection, writes a body when the method allows one, reads the body only for statuses below
 * 400 and disconnects in its finally block. Any IOException is logged and turned into null, so
 * callers must check for null before using the response.
 */
package ads.bidding.sdk.http.client;

import ads.bidding.sdk.logging.Logger;
import net.jalvovia.BaseHttpRequest;
import net.jalvovia.HttpGetRequest;
import net.jalvovia.HttpPostRequest;
import net.jalvovia.HttpResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Blocking HTTP calls of the bidders. Every call returns null when the request fails or times out;
 * an error status comes back as a response without a body.
 */
public class HttpClient {

    /**
     * @param asPayload true to send the body as the request's byte payload, false as its text body
     *                  (both travel UTF-8 encoded)
     */
    public static HttpResponse post(String url, int timeoutMs, String body, String contentType, boolean asPayload) {
        // With asPayload the text body is passed as null and its UTF-8 bytes as the payload, which
        // execute prefers; body must not be null in that case, since getBytes is called on it.
        return execute(new HttpPostRequest(url, null, asPayload ? null : body,
                asPayload ? body.getBytes(StandardCharsets.UTF_8) : null), timeoutMs, contentType);
    }

    public static HttpResponse get(String url, int timeoutMs) {
        // A GET carries no body, so no content type is passed.
        return execute(new HttpGetRequest(url, null), timeoutMs, null);
    }

    private static HttpResponse execute(BaseHttpRequest request, int timeoutMs, String contentType) {
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            con.setRequestMethod(request.getMethod().getMethodName());
            // Connecting and each read get the full timeoutMs separately, so a whole call can take
            // longer than timeoutMs.
            con.setConnectTimeout(timeoutMs);
            con.setReadTimeout(timeoutMs);
            if (request.getMethod().isBodyAllowed()) {
                // The payload wins when present; otherwise the text body is encoded as UTF-8 here.
                byte[] bytes = request.getPayload() != null ? request.getPayload()
                        : request.getBody().getBytes(StandardCharsets.UTF_8);
                con.setDoOutput(true);
                con.setRequestProperty("Content-Type", contentType);
                // A fixed length sends Content-Length up front, so the connection does not have to
                // buffer the body to measure it.
                con.setFixedLengthStreamingMode(bytes.length);
                try (OutputStream out = con.getOutputStream()) {
                    out.write(bytes);
                }
            }
            byte[] body = null;
            // getResponseCode completes the exchange; for 400 and above getInputStream would
            // throw, so body stays null and an error status still returns a response.
            if (con.getResponseCode() < 400) {
                try (InputStream in = con.getInputStream()) {
                    ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                    byte[] chunk = new byte[4096];
                    // Copies the stream in 4096-byte chunks until read returns -1.
                    for (int n; (n = in.read(chunk)) != -1; ) {
                        buffer.write(chunk, 0, n);
                    }
                    body = buffer.toByteArray();
                }
            }
            // The connection passed here is disconnected by the finally block as soon as this
            // returns.
            return new HttpResponse(con, body);
        } catch (IOException e) {
            // MalformedURLException and SocketTimeoutException are both IOExceptions, so a bad URL
            // or a timeout also ends here.
            Logger.error("HttpClient", request.getMethod() + " " + request.getUrl() + " failed", e);
            return null;
        } finally {
            if (con != null) {
                con.disconnect();
            }
        }
    }
}
