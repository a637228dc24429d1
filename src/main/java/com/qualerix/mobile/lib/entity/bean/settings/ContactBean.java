/*
 * Both fields are set once in the constructor; there is no no-arg constructor and no accessor.
 */
package com.qualerix.mobile.lib.entity.bean.settings;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * A contact of the cloud phone: name and number.
 */
public class ContactBean extends BaseBean {
    private String name;
    private String number;

    public ContactBean(String name, String number) {
        this.name = name;
        this.number = number;
    }
}
