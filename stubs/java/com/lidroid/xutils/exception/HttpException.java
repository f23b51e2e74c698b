// Small stand-in for the xUtils 2 library used by this app, written from the app's calls.
package com.lidroid.xutils.exception;

/**
 * A failed request. The exception code is the HTTP status for an error response (300 and up),
 * or 0 when the request failed before a status arrived (no network, timeout, bad address).
 */
public class HttpException extends Exception {

    private static final long serialVersionUID = 1L;

    private final int exceptionCode;

    /** An error response: the message is the status line's reason, for example "Not Found". */
    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    /**
     * A transport failure. The message is the cause's toString(), so it names the cause's class,
     * for example "java.net.SocketTimeoutException: timeout".
     */
    public HttpException(Throwable cause) {
        super(cause);
        this.exceptionCode = 0;
    }

    public int getExceptionCode() {
        return exceptionCode;
    }
}
