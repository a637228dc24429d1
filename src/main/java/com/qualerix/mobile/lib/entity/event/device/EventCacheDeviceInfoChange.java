package com.qualerix.mobile.lib.entity.event.device;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** The cached info of a device changed. */
@Getter
@AllArgsConstructor
public class EventCacheDeviceInfoChange extends BaseBean {
    private String deviceId;
}
