package com.qualerix.mobile.lib.entity.event.device;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** The selected device went online or offline. */
@Getter
@AllArgsConstructor
public class EventCurrentDeviceStatus extends BaseBean {
    private String deviceId;
    private boolean online;
}
