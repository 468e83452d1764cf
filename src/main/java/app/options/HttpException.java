/*
 * An IOException for failed HTTP requests that keeps the status code and appends it to the
 * message.
 */
package app.options;

import java.io.IOException;

public final class HttpException extends IOException {

    private static final long serialVersionUID = 1L;

    private final int statusCode;

    public HttpException(int statusCode) {
        this("Http request failed", statusCode);
    }

    public HttpException(String message, int statusCode) {
        this(message, statusCode, null);
    }

    public HttpException(String message, int statusCode, Throwable cause) {
        // For example, new HttpException(404) gives the message "Http request failed, status code:
        // 404".
        super(message + ", status code: " + statusCode, cause);
        this.statusCode = statusCode;
    }

}
