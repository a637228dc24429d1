package com.qualerix.mobile.lib.entity.bean.settings;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Getter;

/** A contact as the contacts service lists it. */
@Getter
public class ContactOutBean extends BaseBean {
    private String name;
    private String number;
}
