/*
 * The type string is fixed at construction; receivers compare it with the three names listed above
 * to choose a reaction.
 */
package com.qualerix.mobile.lib.entity.event.device;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * The cached device list changed: deviceAllChange, deviceClear or deviceDelete.
 */
public class EventDeviceListChange extends BaseBean {
    private String type;

    public EventDeviceListChange(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
