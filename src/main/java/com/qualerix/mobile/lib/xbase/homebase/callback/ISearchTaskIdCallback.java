/*
 * Success passes a single string parameter named hostId, and failure passes errorCode and
 * errorMsg.
 */
package com.qualerix.mobile.lib.xbase.homebase.callback;

public interface ISearchTaskIdCallback {
    void onSucceed(String hostId);
    void onFailed(String errorCode, String errorMsg);
}
