/*
 * Carries a device's alarm list with its origin and ring topic, given both as a number and a name;
 * Lombok adds a builder plus getters and setters, so fields can still change after building.
 */
package com.qualerix.mobile.lib.entity.event.skill;

import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.entity.bean.skill.alarm.AlarmContentBean;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * A speaker's alarm list (from the channel or the alarm service) and its ring topic.
 */
@Getter
@Setter
@Builder
public class EventAlarmBean extends BaseBean {
    private String from;
    private int topic;
    private String topicName;
    private List<AlarmContentBean> alarmList;
}
