/*
 * Describes one volume change with its from and to values, the event text and the volume template;
 * Lombok generates the builder used to create it and read-only getters.
 */
package com.qualerix.mobile.lib.entity.event.device;

import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.entity.bean.remotechannel.VolumeTemplate;

import lombok.Builder;
import lombok.Getter;

/**
 * A speaker's volume changed (event type "Volume").
 */
@Getter
@Builder
public class EventVolumeChange extends BaseBean {
    private String from;
    private String to;
    private String event;
    private VolumeTemplate volumeTemplate;
}
