/*
 * Reports room deletion: success carries no data, while failure gives an error code and message.
 */
package com.qualerix.mobile.lib.xbase.homebase.callback;

/**
 * 删除房间回调
 */

public interface IDeleteRoomCallback {
    void onSucceed();
    void onFailed(String errorCode, String errorMessage);
}
