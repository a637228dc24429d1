package com.qualerix.mobile.lib.entity.bean.skill.discovery;

import com.qualerix.mobile.lib.entity.BaseBean;

/** The skill discovery home page (no fields are read). */
public class SkillHomeResponse extends BaseBean {
}
