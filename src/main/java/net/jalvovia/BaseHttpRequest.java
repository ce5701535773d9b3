/*
 * Holds the parts of an outgoing HTTP request: a URL with a query string built from a parameter
 * map, plus a method, text body and byte payload that subclasses set. The constructor appends the
 * encoded query once, so getUrl returns the final address.
 */
package net.jalvovia;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public abstract class BaseHttpRequest {

    protected String url = "";
    protected HttpMethod method;
    protected String body;
    protected byte[] payload;

    public BaseHttpRequest(final String url, final Map<String, String> params) {
        if (url != null)
            this.url = url;

        if (params != null) {
            final String query = encodeParams(params);
            // A non-null but empty map still appends "?", which leaves a trailing question mark.
            this.url += "?" + query;
        }

    }

    /**
     * Joins entries with "&" in the map's iteration order, and a null value writes only the key.
     * For example, a="x y" and b=null give "a=x+y&b".
     */
    private String encodeParams(final Map<String, String> params) {
        final StringBuilder sbParams = new StringBuilder();
        for (String key : params.keySet()) {
            if (sbParams.length() > 0)
                sbParams.append("&");

            sbParams.append(key);

            final String value = params.get(key);
            if (value != null) {
                sbParams.append("=");
                try {
                    sbParams.append(URLEncoder.encode(value, "UTF-8"));
                } catch (UnsupportedEncodingException exception) {
                    Log.e("HttpRequest", "Failed url encode: ", exception);
                }
            }
        }

        return sbParams.toString();
    }

    public byte[] getPayload() {
        return payload;
    }
    public String getBody() {
        return body;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }
}
