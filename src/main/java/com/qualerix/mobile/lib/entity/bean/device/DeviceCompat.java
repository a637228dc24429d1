/*
 * Capability flags with getters. The two booleans default to false; cloudSkill is null when
 * absent, and a lookup of an unknown skill returns null.
 */
package com.qualerix.mobile.lib.entity.bean.device;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.Map;

import lombok.Getter;

/** What the device supports: the MQTT channel, cloud alarms and, per skill, cloud handling. */
@Getter
public class DeviceCompat extends BaseBean {
    private boolean mqttStatus;
    private boolean cloudAlarm;
    private Map<String, Boolean> cloudSkill;
}
