/*
 * Built through the Lombok builder, which leaves no no-arg constructor, as in
 * builder().deviceId(id).build().
 */
package com.qualerix.mobile.lib.entity.event.channel;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Builder;
import lombok.Getter;

/**
 * A speaker sent something, so it is online.
 */
@Getter
@Builder
public class EventAdjustDevice extends BaseBean {
    private String deviceId;
}
