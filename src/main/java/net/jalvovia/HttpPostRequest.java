/*
 * A POST request that carries an optional query string plus a text body and a raw byte payload.
 */
package net.jalvovia;

import java.util.Map;

public class HttpPostRequest extends BaseHttpRequest {

    public HttpPostRequest(final String url, final Map<String, String> params,
                           final String body, byte[] payload) {
        super(url, params);
        method = HttpMethod.POST;
        this.body = body;
        this.payload = payload;
    }

}
