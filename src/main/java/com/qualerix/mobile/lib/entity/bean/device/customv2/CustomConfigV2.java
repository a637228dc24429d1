/*
 * Holds custom device settings for wakeup sound effects in two forms: a WakeupSoundEffects object
 * and a raw string. Nothing in the class keeps the two in step, so each one is set and read on its
 * own.
 */
package com.qualerix.mobile.lib.entity.bean.device.customv2;

import com.google.gson.annotations.SerializedName;
import com.qualerix.mobile.lib.entity.BaseBean;

public class CustomConfigV2 extends BaseBean {

    private WakeupSoundEffects wakeup;

    /**
     * Gson maps this field to the JSON key wakeupSoundEffects, while wakeup keeps its field name
     * as its key.
     */
    @SerializedName("wakeupSoundEffects")
    private String wakeupStr;

    public void setWakeup(WakeupSoundEffects wakeup) {
        this.wakeup = wakeup;
    }

    public void setWakeupStr(String wakeupStr) {
        this.wakeupStr = wakeupStr;
    }

    @Override
    public String toString() {
        return "CustomConfigV2(wakeupStr=" + this.getWakeupStr() + ", wakeup=" + this.getWakeup() + ")";
    }

    public String getWakeupStr() {
        return this.wakeupStr;
    }

    public WakeupSoundEffects getWakeup() {
        return this.wakeup;
    }
}
