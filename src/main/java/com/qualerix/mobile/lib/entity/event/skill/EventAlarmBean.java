package com.qualerix.mobile.lib.entity.event.skill;

import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.entity.bean.skill.alarm.AlarmContentBean;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/** The alarm list of a device (from), with the alarm topic (ring theme) in use. */
@Getter
@Builder
public class EventAlarmBean extends BaseBean {
    @Setter
    private String from;
    private int topic;
    private String topicName;
    private List<AlarmContentBean> alarmList;
}
