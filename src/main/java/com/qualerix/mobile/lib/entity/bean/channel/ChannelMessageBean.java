/*
 * Message envelope created through Lombok's builder and read through hand-written getters whose
 * names differ from the fields: getMessageId returns msgId, getTopic returns msgTopic, getText
 * returns msgText, getSourceDevice returns from and getReviceDevice returns to. msgType and
 * traceId have no getter. expireTime is a primitive long and reads 0 when unset.
 */
package com.qualerix.mobile.lib.entity.bean.channel;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Builder;

/**
 * The envelope of every message on the device channel, sent and received alike: msgTopic names
 * the command ("version", "forward", "card"...), msgText carries its content.
 */
@Builder
public class ChannelMessageBean extends BaseBean {
    private String msgId;
    private String traceId;
    private String msgType;
    private String msgText;
    private String msgTopic;
    private ChannelDeviceBean from;
    private ChannelDeviceBean to;
    private String reqId;
    private long expireTime;

    public String getMessageId() {
        return msgId;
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

    public String getReqId() {
        return reqId;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
