/*
 * Wraps the topic list with a Lombok getter; the list stays null until filled.
 */
package com.qualerix.mobile.lib.entity.bean.skill.alarm;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

import lombok.Getter;

/** The alarm topics to choose from. */
@Getter
public class AlarmTopicResult extends BaseBean {
    private List<AlarmTopic> alarmTopicList;
}
