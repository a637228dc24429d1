/*
 * Common result fields shared by the v2 answers, read through getters only. success is a primitive
 * boolean defaulting to false; code and msg are strings that may be null.
 */
package com.qualerix.mobile.lib.entity.bean.device.customv2;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * Envelope of the user custom config (v2) answers.
 */
public class CustomConfigBaseResponseV2 extends BaseBean {
    private boolean success;
    private String code;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
