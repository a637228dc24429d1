package com.qualerix.mobile.lib.entity.bean.channel;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Getter;

/** An event reported by a device ("event" topic): its type, the app, event name and template (JSON). */
@Getter
public class EventMsgBean extends BaseBean {
    private String type;
    private String appid;
    private String version;
    private String event;
    private String template;
}
