package com.qualerix.mobile.lib.entity.event.device;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** Asking a device's status failed: the device, error code and message. */
@Getter
@AllArgsConstructor
public class EventErrorCode extends BaseBean {
    private String deviceId;
    private String errorCode;
    private String errorMsg;
}
