package com.qualerix.mobile.lib.entity.event.device;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.AllArgsConstructor;
import lombok.Getter;

/** A device got a new nick name. */
@Getter
@AllArgsConstructor
public class EventUpdateDeviceNick extends BaseBean {
    private String deviceId;
    private String nick;
}
