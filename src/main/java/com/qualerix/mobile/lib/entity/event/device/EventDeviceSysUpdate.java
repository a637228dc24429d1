/*
 * Built with the Lombok builder; versionInfo holds the reported version state, and from names the
 * sending device.
 */
package com.qualerix.mobile.lib.entity.event.device;

import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.entity.bean.device.VersionInfo;

import lombok.Builder;
import lombok.Getter;

/**
 * A speaker answered "sys_update_available" with its version state.
 */
@Getter
@Builder
public class EventDeviceSysUpdate extends BaseBean {
    private String from;
    private String to;
    private VersionInfo versionInfo;
}
