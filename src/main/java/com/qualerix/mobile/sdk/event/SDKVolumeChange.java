/*
 * Built with Lombok's builder() and read through getters only; from and to are strings, kept
 * alongside the VolumeTemplate.
 */
package com.qualerix.mobile.sdk.event;

import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.entity.bean.remotechannel.VolumeTemplate;

import lombok.Builder;
import lombok.Getter;

/**
 * 音量变化（SDK 对外事件）
 */
@Getter
@Builder
public class SDKVolumeChange extends BaseBean {
    private VolumeTemplate volumeTemplate;
    private String event;
    private String from;
    private String to;
}
