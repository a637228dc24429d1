/*
 * Lombok generates a getter and setter for every field, so this bean is filled and read field by
 * field with no extra logic.
 */
package com.qualerix.mobile.lib.entity.bean.device.customv2;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/** Wake-up sound setting: "open"/"close", the sound type and the user's sounds. */
@Getter
@Setter
public class WakeupSoundEffects extends BaseBean {
    private String action;
    private String type;
    private List<WakeUpSoundBeanV2> value;
}
