/*
 * Pairs one domain with its skill list. Both are read-only through getters, and each stays null
 * until something fills the field.
 */
package com.qualerix.mobile.lib.entity.bean.device.skill;

import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.entity.bean.device.SkillBean;

import java.util.List;

/**
 * A domain and its skills for a device (the default one first).
 */
public class DomainInfoBean extends BaseBean {
    private DomainBean domain;
    private List<SkillBean> skill;

    public DomainBean getDomain() {
        return domain;
    }

    public List<SkillBean> getSkill() {
        return skill;
    }
}
