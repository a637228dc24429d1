package com.qualerix.mobile.lib.entity.bean.skill.discovery;

import com.qualerix.mobile.lib.entity.BaseBean;

/** A page of skills (no fields are read). */
public class SkillListResponse extends BaseBean {
}
