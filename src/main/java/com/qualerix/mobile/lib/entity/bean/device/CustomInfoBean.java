/*
 * Pair of action strings with Lombok getters and setters. oldAction is a separate field, so the
 * two can differ and nothing here reconciles them.
 */
package com.qualerix.mobile.lib.entity.bean.device;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Getter;
import lombok.Setter;

/** One switch of the custom settings: "open"/"close", and the value under its older key. */
@Getter
@Setter
public class CustomInfoBean extends BaseBean {
    private String action;
    private String oldAction;
}
