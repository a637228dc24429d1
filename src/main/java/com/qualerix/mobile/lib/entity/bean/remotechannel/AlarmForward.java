/*
 * Value holder for forwarded alarm data (sender, recipient, domain and content strings), created
 * through the Lombok-generated builder.
 */
package com.qualerix.mobile.lib.entity.bean.remotechannel;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * Describe: 告警传输Bean
 */
@Getter
@Setter
@Builder
public class AlarmForward extends BaseBean {
    private String from;
    private String to;
    private String domain;
    private String content;
}
