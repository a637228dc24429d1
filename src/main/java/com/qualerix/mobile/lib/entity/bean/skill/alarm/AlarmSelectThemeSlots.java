/*
 * The topic is a string here, whereas AlarmTopic holds topicId as an int.
 */
package com.qualerix.mobile.lib.entity.bean.skill.alarm;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Setter;

/** Slots of the select-theme intent: the alarm topic (ring theme) id. */
@Setter
public class AlarmSelectThemeSlots extends BaseBean {
    private String topic;
}
