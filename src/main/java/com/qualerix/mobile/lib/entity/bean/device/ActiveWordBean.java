/*
 * Holds the list py with a getter only. It stays null when absent, so check it before iterating.
 */
package com.qualerix.mobile.lib.entity.bean.device;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

/**
 * Answer of the wake word check: the word's possible pinyin spellings.
 */
public class ActiveWordBean extends BaseBean {
    private List<String> py;

    public List<String> getPy() {
        return py;
    }
}
