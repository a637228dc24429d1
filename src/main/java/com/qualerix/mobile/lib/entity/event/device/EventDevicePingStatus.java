package com.qualerix.mobile.lib.entity.event.device;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** The status of the selected device is being asked. */
@Getter
@AllArgsConstructor
public class EventDevicePingStatus extends BaseBean {
    private String deviceId;
}
