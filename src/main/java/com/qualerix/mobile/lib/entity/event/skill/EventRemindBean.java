package com.qualerix.mobile.lib.entity.event.skill;

import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.entity.bean.skill.alarm.AlarmContentBean;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/** The reminder list of a device (from). */
@Getter
@Builder
public class EventRemindBean extends BaseBean {
    @Setter
    private String from;
    private List<AlarmContentBean> remindList;
}
