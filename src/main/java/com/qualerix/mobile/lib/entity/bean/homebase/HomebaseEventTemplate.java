/*
 * Describes a change to the devices of one home. Added and updated devices arrive as full
 * SmartDeviceBean objects, while removed devices are given only as strings. The lists are stored
 * as given, with no check that a device appears in only one of them, and any list may be null when
 * unset.
 */
package com.qualerix.mobile.lib.entity.bean.homebase;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

public class HomebaseEventTemplate extends BaseBean {
    private String homeId;
    private List<SmartDeviceBean> newDevices;
    private List<SmartDeviceBean> updateDevices;
    private List<String> removeDevices;

    public HomebaseEventTemplate() {
    }

    public String getHomeId() {
        return this.homeId;
    }

    public void setHomeId(String homeId) {
        this.homeId = homeId;
    }

    public List<SmartDeviceBean> getNewDevices() {
        return this.newDevices;
    }

    public void setNewDevices(List<SmartDeviceBean> newDevices) {
        this.newDevices = newDevices;
    }

    public List<SmartDeviceBean> getUpdateDevices() {
        return this.updateDevices;
    }

    public void setUpdateDevices(List<SmartDeviceBean> updateDevices) {
        this.updateDevices = updateDevices;
    }

    public List<String> getRemoveDevices() {
        return this.removeDevices;
    }

    public void setRemoveDevices(List<String> removeDevices) {
        this.removeDevices = removeDevices;
    }

    /**
     * Quotes homeId but prints each list through its own toString.
     */
    public String toString() {
        return "HomebaseEventTemplate{homeId='" + this.homeId + '\'' + ", newDevices=" + this.newDevices + ", updateDevices=" + this.updateDevices + ", removeDevices=" + this.removeDevices + '}';
    }
}
