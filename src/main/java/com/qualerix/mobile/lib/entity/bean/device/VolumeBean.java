package com.qualerix.mobile.lib.entity.bean.device;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Setter;

/** The volume to set on a device: the music volume. */
@Setter
public class VolumeBean extends BaseBean {
    private int music;
}
