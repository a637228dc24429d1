/*
 * Settings bundle with Lombok getters and setters. Night mode is a NightModeBean, wake words are
 * in vt_words, and four switches share CustomInfoBean. Any part left unset is null.
 */
package com.qualerix.mobile.lib.entity.bean.device;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** The device's custom settings: night mode, wake words and the switches. */
@Getter
@Setter
public class CustomConfigBean extends BaseBean {
    private NightModeBean nightMode;
    private List<CustomVtWordBean> vt_words;
    private CustomInfoBean standbyLight;
    private CustomInfoBean wakeupSoundEffects;
    private CustomInfoBean continuousDialog;
    private CustomInfoBean gsensor;
}
