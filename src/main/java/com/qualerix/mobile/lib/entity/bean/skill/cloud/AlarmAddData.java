/*
 * Exposes the returned alarm id through a Lombok getter; it stays null until filled.
 */
package com.qualerix.mobile.lib.entity.bean.skill.cloud;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Getter;

/** The cloud's answer to adding (or deleting) an alarm: the alarm's id. */
@Getter
public class AlarmAddData extends BaseBean {
    private String alarmId;
}
