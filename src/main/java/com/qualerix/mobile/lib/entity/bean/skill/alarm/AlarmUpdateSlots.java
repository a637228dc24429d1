/*
 * Lombok adds setters only; both times must be serialized to strings before they are set here.
 */
package com.qualerix.mobile.lib.entity.bean.skill.alarm;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Setter;

/** Slots of the update-alarm intent: the old time (dateTime) and the new one (specificTime), as JSON. */
@Setter
public class AlarmUpdateSlots extends BaseBean {
    private String dateTime;
    private String specificTime;
}
