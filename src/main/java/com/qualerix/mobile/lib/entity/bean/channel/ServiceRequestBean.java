/*
 * Request of seven strings built only through Lombok's builder. With no getters, BaseBean's JSON
 * output is how its values come out.
 */
package com.qualerix.mobile.lib.entity.bean.channel;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Builder;

/**
 * A call to a service on the speaker, sent as the content of a forward message.
 */
@Builder
public class ServiceRequestBean extends BaseBean {
    private String name;
    private String version;
    private String topic;
    private String descriptor;
    private String transaction;
    private String domain;
    private String intent;
}
