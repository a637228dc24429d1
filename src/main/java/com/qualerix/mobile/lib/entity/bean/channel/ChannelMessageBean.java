package com.qualerix.mobile.lib.entity.bean.channel;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Builder;

/**
 * The envelope of every message on the device channel (MQTT), both ways: ids, type ("300" for
 * app commands), topic, text, sender and receiver.
 */
@Builder
public class ChannelMessageBean extends BaseBean {
    private String msgId;
    private String traceId;
    private String reqId;
    private String msgType;
    private String msgTopic;
    private String msgText;
    private ChannelDeviceBean from;
    private ChannelDeviceBean to;
    private long expireTime;

    public String getMessageId() {
        return msgId;
    }

    public String getReqId() {
        return reqId;
    }

    public String getTopic() {
        return msgTopic;
    }

    public String getText() {
        return msgText;
    }

    public ChannelDeviceBean getSourceDevice() {
        return from;
    }

    public ChannelDeviceBean getReviceDevice() {
        return to;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
