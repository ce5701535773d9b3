/*
 * HTTP verbs, with whether each permits a query string and a request body; GET allows only a
 * query, POST allows both.
 */
package net.jalvovia;

public enum HttpMethod {
    GET (true, false),
    POST (true, true);


    private boolean queryAllowed;
    private boolean bodyAllowed;

    HttpMethod(boolean queryAllowed, boolean bodyAllowed) {
        this.queryAllowed = queryAllowed;
        this.bodyAllowed = bodyAllowed;
    }

    public boolean isQueryAllowed() {
        return this.queryAllowed;
    }

    public boolean isBodyAllowed() {
        return this.bodyAllowed;
    }

    /**
     * Returns the constant's name, "GET" or "POST".
     */
    public String getMethodName() {
        return this.toString();
    }
}
