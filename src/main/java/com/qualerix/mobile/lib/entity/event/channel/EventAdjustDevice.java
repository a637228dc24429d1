package com.qualerix.mobile.lib.entity.event.channel;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Builder;
import lombok.Getter;

/** A device sent a message, so it is online: check its status. */
@Getter
@Builder
public class EventAdjustDevice extends BaseBean {
    private String deviceId;
}
