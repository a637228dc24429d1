/*
 * Extends the gateway response type with a list of supported device type ids, which stays null
 * until filled.
 */
package com.qualerix.mobile.lib.entity.bean.device.skill;

import com.qualerix.mobile.lib.xbase.httpgw.HttpGWResponse;

import java.util.List;

/**
 * The device type ids a skill supports.
 */
public class SupportDeviceTypeResponse extends HttpGWResponse {
    private List<String> deviceTypeId;

    public List<String> getDeviceTypeId() {
        return deviceTypeId;
    }
}
