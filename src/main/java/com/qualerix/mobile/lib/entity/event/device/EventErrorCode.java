/*
 * Carries one failed device status check as an immutable value: the device id with the error code
 * and message, all fixed by the constructor and only readable afterwards.
 */
package com.qualerix.mobile.lib.entity.event.device;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * Checking a device's status failed.
 */
public class EventErrorCode extends BaseBean {
    private String deviceId;
    private String errorCode;
    private String errorMsg;

    public EventErrorCode(String deviceId, String errorCode, String errorMsg) {
        this.deviceId = deviceId;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
