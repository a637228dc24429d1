/*
 * Lombok adds setters only; all three slots are strings, and any slot left unset stays null.
 */
package com.qualerix.mobile.lib.entity.bean.skill.alarm;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Setter;

/** Slots of the cancel-reminder intent: the reminder's id, time (as JSON) and text. */
@Setter
public class RemindDeleteSlots extends BaseBean {
    private String id;
    private String dateTime;
    private String content;
}
