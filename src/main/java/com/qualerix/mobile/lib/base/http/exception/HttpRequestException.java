/*
 * Unchecked exception that carries only a message, so callers do not have to declare it.
 */
package com.qualerix.mobile.lib.base.http.exception;

/** Thrown when a request is built wrongly, e.g. without url. */
public class HttpRequestException extends RuntimeException {

    public HttpRequestException(String message) {
        super(message);
    }
}
