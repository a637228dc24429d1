/*
 * Declares no getters or setters, so these private fields are not reachable through methods of
 * this class.
 */
package com.qualerix.mobile.lib.entity.bean.remotechannel;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * A wake word as the speaker reports it on "custom_config": the word, its pinyin and the action.
 */
public class RCCustomVtWordBean extends BaseBean {
    private String action;
    private String txt;
    private String py;
}
