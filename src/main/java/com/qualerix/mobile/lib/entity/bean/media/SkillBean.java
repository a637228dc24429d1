/*
 * Exposes the skill id and the raw template string through Lombok getters; there are no setters.
 */
package com.qualerix.mobile.lib.entity.bean.media;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Getter;

/** The skill playing on the device and its media template (JSON). */
@Getter
public class SkillBean extends BaseBean {
    private String skillId;
    private String template;
}
