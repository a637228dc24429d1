/*
 * Lombok supplies builder() and getters only, with no setters; the getter for sCode is named
 * getSCode.
 */
package com.qualerix.mobile.sdk.event;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Builder;
import lombok.Getter;

/**
 * 配网状态（SDK 对外事件）：sCode 为设备上报的状态码
 */
@Getter
@Builder
public class SDKBinderStatusEvent extends BaseBean {
    private String deviceId;
    private String sCode;
    private String sMsg;
}
