package com.qualerix.mobile.lib.entity.event.device;

import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.entity.bean.device.DeviceBattery;

import lombok.Setter;

/** A device (from) reports its battery to the account (to). */
@Setter
public class BatteryEvent extends BaseBean {
    private String from;
    private String to;
    private DeviceBattery battery;
}
