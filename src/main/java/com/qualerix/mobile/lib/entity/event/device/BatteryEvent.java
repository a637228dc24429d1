/*
 * Lombok adds setters only, so the event is filled field by field after the default constructor
 * runs.
 */
package com.qualerix.mobile.lib.entity.event.device;

import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.entity.bean.device.DeviceBattery;

import lombok.Setter;

/**
 * A speaker's battery percent changed ("get_battery").
 */
@Setter
public class BatteryEvent extends BaseBean {
    private String from;
    private String to;
    private DeviceBattery battery;
}
