// Stand-in for xUtils 2's HttpException (not served by any registry here): the failure handed to
// RequestCallBack.onFailure, carrying the HTTP status code (0 when no answer came, e.g. an I/O error).
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    private final int exceptionCode;

    public HttpException(int exceptionCode, String message) {
        super(message);
        this.exceptionCode = exceptionCode;
    }

    public HttpException(Throwable cause) {
        super(cause);
        this.exceptionCode = 0;
    }

    /** The HTTP status code of the answer, or 0 when there was none. */
    public int getExceptionCode() {
        return exceptionCode;
    }
}
