/*
 * Built with the Lombok builder and read through getters. The upgrade details sit in
 * startSysUpgradeBean, while from and to name the sender and receiver.
 */
package com.qualerix.mobile.lib.entity.event.device;

import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.entity.bean.device.StartSysUpgradeBean;

import lombok.Builder;
import lombok.Getter;

/**
 * A speaker reports its system upgrade ("sys_update").
 */
@Getter
@Builder
public class EventDeviceStartSysUpgrade extends BaseBean {
    private String from;
    private String to;
    private StartSysUpgradeBean startSysUpgradeBean;
}
