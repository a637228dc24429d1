package com.qualerix.mobile.lib.entity.bean.media.cloud.data;

import com.qualerix.mobile.lib.entity.bean.remotechannel.RCBaseBean;

import lombok.Getter;

/** The media service's answer to a seek: the app, the event and the new offset. */
@Getter
public class MediaSeekToData extends RCBaseBean {
    private String appId;
    private String event;
    private String offset;
}
