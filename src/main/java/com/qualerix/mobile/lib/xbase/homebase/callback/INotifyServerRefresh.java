/*
 * Reports the server refresh notification: success carries no data, while failure gives an error
 * code and message.
 */
package com.qualerix.mobile.lib.xbase.homebase.callback;

/**
 * 通知服务端刷新状态回调
 */

public interface INotifyServerRefresh {
    void onSucceed();
    void onFailed(String errorCode, String errorMessage);
}
