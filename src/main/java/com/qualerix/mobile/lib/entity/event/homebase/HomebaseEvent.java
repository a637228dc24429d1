/*
 * Holds sender, recipient, an event string and a HomebaseEventTemplate; Lombok generates accessors
 * and a builder but no public no-argument constructor.
 */
package com.qualerix.mobile.lib.entity.event.homebase;

import com.qualerix.mobile.lib.entity.bean.homebase.HomebaseEventTemplate;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * Describe: 事件相关
 */

@Getter
@Setter
@Builder
public class HomebaseEvent {
    private String from;
    private String to;
    private HomebaseEventTemplate template;
    private String event;
}
