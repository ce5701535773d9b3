/*
 * Maps numeric HTTP status codes to log labels. fromCode scans the constants in order and falls
 * back to UNKNOWN for any code not listed; for example 302 gives UNKNOWN, whose description reads
 * "-1 Unknown status".
 */
package ads.bidding.sdk.http.client;

/**
 * HTTP status codes as log text. fromCode never returns null.
 */
public enum HttpStatus {
    /**
     * Code 0 stands for a request that got no status at all.
     */
    NO_RESPONSE(0, "No response"),
    OK(200, "OK"),
    NO_CONTENT(204, "No Content"),
    BAD_REQUEST(400, "Bad Request"),
    NOT_FOUND(404, "Not Found"),
    INTERNAL_SERVER_ERROR(500, "Internal Server Error"),
    SERVICE_UNAVAILABLE(503, "Service Unavailable"),
    UNKNOWN(-1, "Unknown status");

    private final int code;
    private final String text;

    HttpStatus(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public static HttpStatus fromCode(int code) {
        for (HttpStatus status : values()) {
            if (status.code == code) {
                return status;
            }
        }
        return UNKNOWN;
    }

    public String getDescription() {
        return code + " " + text;
    }

    /**
     * Gives the same text as getDescription.
     */
    public String getMessage() {
        return getDescription();
    }
}
