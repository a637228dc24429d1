/*
 * Unlike AlarmDateTime, every date and time part is a string, so an hour of 7 is set as "7".
 * Lombok adds setters only.
 */
package com.qualerix.mobile.lib.entity.bean.skill.alarm;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.Map;

import lombok.Setter;

/** The new time of an alarm being changed. */
@Setter
public class AlarmSpecificTime extends BaseBean {
    private String absYear;
    private String absMonth;
    private String absDay;
    private String absHour;
    private String absMinute;
    private String repeatType;
    private Map<String, String> ext;
}
