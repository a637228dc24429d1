/*
 * Lombok generates setters but no getters. Unset int fields stay 0, and unset strings and the ext
 * map stay null.
 */
package com.qualerix.mobile.lib.entity.bean.skill.alarm;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.Map;

import lombok.Setter;

/** The time slot of an alarm or reminder intent: date and time, repeat, half of the day, extras. */
@Setter
public class AlarmDateTime extends BaseBean {
    private int absYear;
    private int absMonth;
    private int absDay;
    private int absHour;
    private int absMinute;
    private String repeatType;
    private String dayZone;
    private Map<String, String> ext;
}
