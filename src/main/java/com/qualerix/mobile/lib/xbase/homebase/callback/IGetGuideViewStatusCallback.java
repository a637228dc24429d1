/*
 * Reports as a boolean whether the user has clicked the guide view, or gives an error code and
 * message.
 */
package com.qualerix.mobile.lib.xbase.homebase.callback;

/**
 * 获取用户是否点击过引导页的回调
 */

public interface IGetGuideViewStatusCallback {
    void onSucceed(boolean clickedStatus);
    void onFailed(String errorCode, String errorMessage);
}
