package com.qualerix.mobile.lib.entity.event.device;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Builder;
import lombok.Getter;

/** A device reports its reset (status "0" = reset done). */
@Getter
@Builder
public class EventDeviceReset extends BaseBean {
    private String from;
    private String to;
    private String status;
}
