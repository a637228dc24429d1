/*
 * Unchecked exception that carries only a message; Router.Builder.putUriParameter throws it when
 * no Uri is set.
 */
package com.qualerix.mobile.lib.xbase.router;

/**
 * 功能描述：
 * Router 异常
 *
 */
public class RouterException extends RuntimeException {
    public RouterException(String message) {
        super(message);
    }
}
