package com.qualerix.mobile.lib.entity.bean.device.customv2;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Getter;

/** The answer of the user-config (v2) service: success, or the error code and message. */
@Getter
public class CustomConfigBaseResponseV2 extends BaseBean {
    private boolean success;
    private String code;
    private String msg;
}
