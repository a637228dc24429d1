/*
 * Generic forward payload built only through Lombok's builder. T types content, while message is
 * an untyped Object, so its shape depends on whatever the caller passes in.
 */
package com.qualerix.mobile.lib.entity.bean.channel;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Builder;
import lombok.Getter;

/**
 * Content of a "forward" message: passed through the speaker to the service its domain names.
 */
@Getter
@Builder
public class ForwardMessage<T> extends BaseBean {
    private String from;
    private String to;
    private String userId;
    private String deviceId;
    private String appId;
    private String skillId;
    private String domain;
    private String rcDomain;
    private String service;
    private String topic;
    private Object message;
    private T content;
}
