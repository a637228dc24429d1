/*
 * Created with the Lombok builder; there are no setters, so from, to and text are fixed once
 * built.
 */
package com.qualerix.mobile.lib.entity.event.channel;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Builder;
import lombok.Getter;

/**
 * A speaker answered a ping (channel topic "version"): from = device id, text = its answer.
 */
@Getter
@Builder
public class EventDevicePong extends BaseBean {
    private String from;
    private String to;
    private String text;
}
