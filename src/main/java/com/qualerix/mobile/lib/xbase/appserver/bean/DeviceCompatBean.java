/*
 * Read-only through Lombok getters; miniVersion is kept as text, not a parsed number.
 */
package com.qualerix.mobile.lib.xbase.appserver.bean;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Getter;

/** A device type and the lowest build version that supports a feature (device compat list). */
@Getter
public class DeviceCompatBean extends BaseBean {
    private String deviceTypeId;
    private String miniVersion;
}
