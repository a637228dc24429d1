/*
 * Success passes the name as a plain string; failure passes the error code and message.
 */
package com.qualerix.mobile.lib.xbase.device.callback;

/**
 * Result of renaming a device; gives the new nick name.
 */
public interface IUpdateNickNameCallback {
    void onUpdateNickNameSucceed(String nickName);

    void onUpdateNickNameFailed(String errorCode, String errorMsg);
}
