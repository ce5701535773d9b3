/*
 * A snapshot of a completed HttpURLConnection: status code, final URL, header fields and the body
 * bytes already read.
 */
package net.jalvovia;

import android.util.Log;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public class HttpResponse {
    private String url;
    private int statusCode;
    private byte[] body;
    private Map<String, List<String>> headers;

    public HttpResponse(final HttpURLConnection con, byte[] body) {
        try {
            statusCode = con.getResponseCode();
            url = con.getURL().toString();
            headers = con.getHeaderFields();
        } catch (Throwable error) {
            Log.e("HttpResponse", "Failed to create HttpResponse", error);
        }

        this.body = body;
    }

    public String getBodyText() {
        String sBody = null;
        // Decodes with the platform default charset; a null body gives null.
        if (body != null)
            sBody = new String(body);

        return sBody;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getUrl() {
        return url;
    }

}
