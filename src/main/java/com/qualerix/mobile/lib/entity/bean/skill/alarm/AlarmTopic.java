/*
 * Lombok adds getters for the int id and the name; there are no setters.
 */
package com.qualerix.mobile.lib.entity.bean.skill.alarm;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Getter;

/** An alarm topic (ring theme): its id and name. */
@Getter
public class AlarmTopic extends BaseBean {
    private int topicId;
    private String name;
}
