package com.qualerix.mobile.lib.entity.event.device;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** The cached device list changed (the kind of change: deviceAllChange, deviceDelete, deviceClear). */
@Getter
@AllArgsConstructor
public class EventDeviceListChange extends BaseBean {
    private String type;
}
