package com.qualerix.mobile.lib.entity.bean.channel;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Builder;

/** A request to a service on the device: the service (name/descriptor, transaction, version), domain, intent and topic. */
@Builder
public class ServiceRequestBean extends BaseBean {
    private String name;
    private String descriptor;
    private String transaction;
    private String version;
    private String domain;
    private String intent;
    private String topic;
}
