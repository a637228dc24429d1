/*
 * Adds wakeupId to the inherited result fields, read through its getter; it is null when absent.
 */
package com.qualerix.mobile.lib.entity.bean.device.customv2;

/**
 * Answer of saving a wake-up sound: its id.
 */
public class SaveWakeupInfoResponseV2 extends CustomConfigBaseResponseV2 {
    private String wakeupId;

    public String getWakeupId() {
        return wakeupId;
    }
}
