/*
 * Read-only view of a listed contact: getters for name and number, no setters, and both null until
 * filled.
 */
package com.qualerix.mobile.lib.entity.bean.settings;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * A contact as the cloud phone service lists it.
 */
public class ContactOutBean extends BaseBean {
    private String name;
    private String number;

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
