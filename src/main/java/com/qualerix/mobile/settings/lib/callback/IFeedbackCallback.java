/*
 * A two-outcome callback: onSucceed, or onFailed carrying an error value and its message.
 */
package com.qualerix.mobile.settings.lib.callback;

/**
 * 用户反馈回调接口
 *
 */
public interface IFeedbackCallback {

    void onSucceed();

    void onFailed(String err, String errMsg);

}
