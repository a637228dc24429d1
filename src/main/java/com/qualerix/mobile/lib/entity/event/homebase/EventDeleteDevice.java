/*
 * Mutable carrier for one SmartDeviceBean, set by the constructor and replaceable through the
 * setter; its package-private field also lets same-package code write it directly.
 */
package com.qualerix.mobile.lib.entity.event.homebase;

import com.qualerix.mobile.lib.entity.bean.homebase.SmartDeviceBean;

public class EventDeleteDevice {
    SmartDeviceBean device;

    public EventDeleteDevice(SmartDeviceBean deviceBean) {
        this.device = deviceBean;
    }

    public SmartDeviceBean getDevice() {
        return device;
    }

    public void setDevice(SmartDeviceBean device) {
        this.device = device;
    }
}
