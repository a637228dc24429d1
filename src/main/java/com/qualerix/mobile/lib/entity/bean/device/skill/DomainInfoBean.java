package com.qualerix.mobile.lib.entity.bean.device.skill;

import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.entity.bean.device.SkillBean;

import java.util.List;

import lombok.Getter;

/** A skill domain of a device and its skills (the default skill of the domain among them). */
@Getter
public class DomainInfoBean extends BaseBean {
    private DomainBean domain;
    private List<SkillBean> skill;
}
