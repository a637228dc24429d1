/*
 * Built with the Lombok builder; status is a string, so compare it with "0", not the number 0.
 */
package com.qualerix.mobile.lib.entity.event.device;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Builder;
import lombok.Getter;

/**
 * A speaker reports a factory reset ("reset_settings"); status "0" = done.
 */
@Getter
@Builder
public class EventDeviceReset extends BaseBean {
    private String from;
    private String to;
    private String status;
}
