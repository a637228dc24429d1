package com.qualerix.mobile.lib.entity.event.device;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** A device went online or offline. */
@Getter
@AllArgsConstructor
public class EventDeviceStatus extends BaseBean {
    private String deviceId;
    private boolean online;
}
