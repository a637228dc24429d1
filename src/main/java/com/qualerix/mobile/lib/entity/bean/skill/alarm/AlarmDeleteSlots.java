/*
 * Takes the time as an already serialized string, so callers convert AlarmDateTime before setting
 * it.
 */
package com.qualerix.mobile.lib.entity.bean.skill.alarm;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Setter;

/** Slots of the cancel-alarm intent: the alarm's time (AlarmDateTime as JSON). */
@Setter
public class AlarmDeleteSlots extends BaseBean {
    private String dateTime;
}
