/*
 * Carries one domain id that can be read through its getter but not set, since no setter exists.
 */
package com.qualerix.mobile.lib.entity.bean.device.skill;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * A skill domain (music, story...).
 */
public class DomainBean extends BaseBean {
    private String domainId;

    public String getDomainId() {
        return domainId;
    }
}
