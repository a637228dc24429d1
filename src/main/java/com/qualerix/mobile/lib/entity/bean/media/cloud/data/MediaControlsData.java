package com.qualerix.mobile.lib.entity.bean.media.cloud.data;

import com.qualerix.mobile.lib.entity.bean.remotechannel.RCBaseBean;

import java.util.List;

import lombok.Getter;

/** The media service's answer to a play control: the app, the event and the controls it offers. */
@Getter
public class MediaControlsData extends RCBaseBean {
    private String appId;
    private String event;
    private List<Object> controls;
}
