/*
 * Mutable pair of wakeupId and wakeupUrl with Lombok getters and setters; both start null.
 */
package com.qualerix.mobile.lib.entity.bean.device.customv2;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Getter;
import lombok.Setter;

/** A wake-up sound: its id and audio url. */
@Getter
@Setter
public class WakeUpSoundBeanV2 extends BaseBean {
    private String wakeupId;
    private String wakeupUrl;
}
