package com.qualerix.mobile.lib.entity.bean.settings;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.AllArgsConstructor;

/** A phone contact for the speaker's calling: name and number. */
@AllArgsConstructor
public class ContactBean extends BaseBean {
    private String name;
    private String number;
}
