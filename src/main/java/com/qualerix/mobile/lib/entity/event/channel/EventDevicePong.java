package com.qualerix.mobile.lib.entity.event.channel;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Builder;
import lombok.Getter;

/** A device answered a ping: the device, the account and the answer text (its version). */
@Getter
@Builder
public class EventDevicePong extends BaseBean {
    private String from;
    private String to;
    private String text;
}
