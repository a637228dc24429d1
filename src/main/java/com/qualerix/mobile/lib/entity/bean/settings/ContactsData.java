/*
 * The contacts arrive as one string in items, so a caller parses it into a list.
 */
package com.qualerix.mobile.lib.entity.bean.settings;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * Answer of query_contacts: the contacts as a JSON list string.
 */
public class ContactsData extends BaseBean {
    private String items;

    public String getItems() {
        return items;
    }
}
