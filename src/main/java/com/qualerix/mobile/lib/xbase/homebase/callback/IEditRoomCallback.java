/*
 * Reports a room edit: the RoomBean on success, or an error code and message on failure.
 */
package com.qualerix.mobile.lib.xbase.homebase.callback;

import com.qualerix.mobile.lib.entity.bean.homebase.RoomBean;

/**
 * 编辑房间回调
 */

public interface IEditRoomCallback {
    void onSucceed(RoomBean room);
    void onFailed(String errorCode, String errorMessage);
}
