/*
 * Delivers the room list as RoomBean entries on success, or an error code and message on failure.
 */
package com.qualerix.mobile.lib.xbase.homebase.callback;

import com.qualerix.mobile.lib.entity.bean.homebase.RoomBean;

import java.util.List;

/**
 * 获取房间列表的回调
 */

public interface IGetRoomListCallback {
    void onSucceed(List<RoomBean> roomList);
    void onFailed(String errorCode, String errorMessage);
}
