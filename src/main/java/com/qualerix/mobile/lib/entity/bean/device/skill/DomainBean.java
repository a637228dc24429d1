package com.qualerix.mobile.lib.entity.bean.device.skill;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Getter;

/** A skill domain (e.g. music). */
@Getter
public class DomainBean extends BaseBean {
    private String domainId;
}
