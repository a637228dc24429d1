/*
 * Reports room creation: the new RoomBean on success, or an error code and message on failure.
 */
package com.qualerix.mobile.lib.xbase.homebase.callback;

import com.qualerix.mobile.lib.entity.bean.homebase.RoomBean;

/**
 * 创建房间
 */

public interface ICreateRoomCallback {
    void onSucceed(RoomBean roomBean);
    void onFailed(String errorCode, String errorMessage);
}
