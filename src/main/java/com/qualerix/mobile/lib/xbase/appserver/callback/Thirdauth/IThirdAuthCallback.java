/*
 * Besides success and failure, onUninstall and onCancel report two further outcomes, neither
 * carrying any data.
 */
package com.qualerix.mobile.lib.xbase.appserver.callback.Thirdauth;

/** Outcome of a third-party (QQ, WeChat, XMLY, Mi Home) auth bind started from the web page. */
public interface IThirdAuthCallback {
    void onSucceed();

    void onFailed(String errorCode, String errorMsg);

    void onUninstall();

    void onCancel();
}
