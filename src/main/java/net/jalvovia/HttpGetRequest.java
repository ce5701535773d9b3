/*
 * A GET request whose parameters go only into the URL query string.
 */
package net.jalvovia;

import java.util.Map;

public class HttpGetRequest extends BaseHttpRequest {

    public HttpGetRequest(final String url, final Map<String, String> params) {
        super(url, params);
        method = HttpMethod.GET;
    }

}
