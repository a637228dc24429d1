/*
 * Carries a device's reminder list and where it came from; Lombok adds a builder plus getters and
 * setters, so both fields can still change after building.
 */
package com.qualerix.mobile.lib.entity.event.skill;

import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.entity.bean.skill.alarm.AlarmContentBean;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * A speaker's reminder list (from the channel or the alarm service).
 */
@Getter
@Setter
@Builder
public class EventRemindBean extends BaseBean {
    private String from;
    private List<AlarmContentBean> remindList;
}
