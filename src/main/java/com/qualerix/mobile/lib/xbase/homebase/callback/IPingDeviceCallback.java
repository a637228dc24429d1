package com.qualerix.mobile.lib.xbase.homebase.callback;

import com.qualerix.mobile.lib.entity.bean.homebase.PingData;

/**
 * Ping设备
 */

public interface IPingDeviceCallback {
    /**
     * ping 设备成功
     * @param pingData
     */
    void onSucceed(PingData pingData);

    /**
     * ping 设备失败
     * @param errorCode
     * @param errorMessage
     */
    void onFailed(String errorCode, String errorMessage);
}
