package com.qualerix.mobile.lib.entity.bean.channel;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Builder;
import lombok.Getter;

/**
 * A message forwarded to (or from) a skill or service on the device: who sends it to whom, the
 * skill/service domain and the content (an NLP message or a service request).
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
