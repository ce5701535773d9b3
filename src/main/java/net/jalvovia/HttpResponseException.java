/*
 * Wraps a failure as its cause together with the HttpResponse that came with it, so callers can
 * inspect it.
 */
package net.jalvovia;

public class HttpResponseException extends Exception {
    private HttpResponse response;

    public HttpResponseException(final Exception exception, final HttpResponse response) {
        super (exception);
        this.response = response;
    }

    public HttpResponse getResponse() {
        return response;
    }

}
