package com.qualerix.mobile.lib.entity.event.device;

import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.entity.bean.device.VersionInfo;

import lombok.Builder;
import lombok.Getter;

/** A device answered the system version query. */
@Getter
@Builder
public class EventDeviceSysUpdate extends BaseBean {
    private String from;
    private String to;
    private VersionInfo versionInfo;
}
