package com.qualerix.mobile.lib.entity.bean.settings;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Getter;

/** The contacts service's list: items is a JSON array of contacts. */
@Getter
public class ContactsData extends BaseBean {
    private String items;
}
