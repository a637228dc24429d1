/*
 * Built with Lombok's builder() and read through getters only; template carries the v3
 * MediaEventTemplate payload for the event.
 */
package com.qualerix.mobile.sdk.event;

import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.entity.bean.media.v3.template.MediaEventTemplate;

import lombok.Builder;
import lombok.Getter;

/**
 * 媒体事件（SDK 对外事件）
 */
@Getter
@Builder
public class SDKMediaEvent extends BaseBean {
    private String appId;
    private String event;
    private String version;
    private MediaEventTemplate template;
}
