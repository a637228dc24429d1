/*
 * Event content exposed through Lombok getters only. Nothing in this code sets its five strings,
 * and it has no setters or builder.
 */
package com.qualerix.mobile.lib.entity.bean.channel;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Getter;

/**
 * Content of an "event" message: type Bluetooth/Volume/Media, the event name and its JSON template.
 */
@Getter
public class EventMsgBean extends BaseBean {
    private String event;
    private String type;
    private String template;
    private String appid;
    private String version;
}
