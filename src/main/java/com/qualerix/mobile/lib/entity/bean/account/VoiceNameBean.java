package com.qualerix.mobile.lib.entity.bean.account;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Setter;

/** Name of a voice-print account to be created on the device. */
@Setter
public class VoiceNameBean extends BaseBean {
    private String name;
}
