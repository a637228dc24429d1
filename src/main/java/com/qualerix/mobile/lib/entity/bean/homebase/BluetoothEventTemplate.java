/*
 * Carries a list of Bluetooth devices, one current device and a completion flag. Nothing links
 * them: currentDevice need not appear in deviceList, and either may be null.
 */
package com.qualerix.mobile.lib.entity.bean.homebase;

import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.xbase.mini.bean.BluetoothDeviceBean;

import java.util.List;

public class BluetoothEventTemplate extends BaseBean {
    private List<BluetoothDeviceBean> deviceList;
    private BluetoothDeviceBean currentDevice;
    /**
     * Defaults to false, so an instance made with the no-arg constructor reads as not completed
     * until setIs_completed(true) is called.
     */
    private boolean is_completed;

    public BluetoothEventTemplate() {
    }

    public List<BluetoothDeviceBean> getDeviceList() {
        return this.deviceList;
    }

    public void setDeviceList(List<BluetoothDeviceBean> deviceList) {
        this.deviceList = deviceList;
    }

    public BluetoothDeviceBean getCurrentDevice() {
        return this.currentDevice;
    }

    public void setCurrentDevice(BluetoothDeviceBean currentDevice) {
        this.currentDevice = currentDevice;
    }

    public boolean isCompleted() {
        return this.is_completed;
    }

    public void setIs_completed(boolean is_completed) {
        this.is_completed = is_completed;
    }

    public String toString() {
        return "BluetoothEventTemplate{, currentDevice=" + this.currentDevice + ", deviceList=" + this.deviceList + ", is_completed" + this.is_completed + "}";
    }
}
