/*
 * Pairs a refresh token with the callback to notify about that refresh; both fields are final, so
 * a node never changes after it is built and can wait in a queue as is.
 */
package com.qualerix.mobile.lib.xbase.account.event;

import com.qualerix.mobile.lib.xbase.account.callback.IRefreshTokenCallback;

/**
 * 排队等待刷新 token 的一个请求：刷新用的 token 和结果回调
 */
public class EventRefreshNode {

    private final String refreshToken;
    private final IRefreshTokenCallback callback;

    public EventRefreshNode(String refreshToken, IRefreshTokenCallback callback) {
        this.refreshToken = refreshToken;
        this.callback = callback;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public IRefreshTokenCallback getCallback() {
        return callback;
    }
}
