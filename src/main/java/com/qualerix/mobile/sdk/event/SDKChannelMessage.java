/*
 * Built once through Lombok's builder() and read through generated getters, with no setters. Both
 * the receiving and the sending device are ChannelDeviceBean; expireTime is a primitive long, zero
 * when unset.
 */
package com.qualerix.mobile.sdk.event;

import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.entity.bean.channel.ChannelDeviceBean;

import lombok.Builder;
import lombok.Getter;

/**
 * 设备通道消息（SDK 对外事件）
 */
@Getter
@Builder
public class SDKChannelMessage extends BaseBean {
    private ChannelDeviceBean receiveDevice;
    private ChannelDeviceBean sourceDevice;
    private String messageId;
    private String reqId;
    private String topic;
    private String text;
    private long expireTime;
}
