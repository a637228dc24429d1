package com.qualerix.mobile.lib.entity.bean.media.cloud;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Getter;
import lombok.Setter;

/** Play state of the device's media: liked, looping, and the state name. */
@Getter
@Setter
public class MediaPlayControlInfo extends BaseBean {
    private boolean like;
    private boolean loop;
    private String state;
}
