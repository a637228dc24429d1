/*
 * Success passes the word as a string; failure passes code and message.
 */
package com.qualerix.mobile.lib.xbase.device.callback;

/**
 * Result of a wake word request; gives the word.
 */
public interface IVtWordCallback {
    void onSucceed(String vtWord);

    void onFailed(String errorCode, String errorMsg);
}
