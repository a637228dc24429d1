/*
 * Wraps a single txt string, exposed through a Lombok getter only.
 */
package com.qualerix.mobile.lib.entity.bean.device;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Getter;

/** A wake word of the device. */
@Getter
public class CustomVtWordBean extends BaseBean {
    private String txt;
}
