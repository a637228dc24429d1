/*
 * Extends the remote-channel base, so it carries from and to besides its app id, event and
 * controls. Lombok adds getters for its own three fields.
 */
package com.qualerix.mobile.lib.entity.bean.media.cloud.data;

import com.qualerix.mobile.lib.entity.bean.media.v3.ButtonsBean;
import com.qualerix.mobile.lib.entity.bean.remotechannel.RCBaseBean;

import java.util.List;

import lombok.Getter;

/** A media app's answer to a control request: the media event it caused and the controls to show. */
@Getter
public class MediaControlsData extends RCBaseBean {
    private String appId;
    private String event;
    private List<ButtonsBean> controls;
}
