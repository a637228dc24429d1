/*
 * Lombok names the getters getDeviceId, getSCode and getSMsg; there are no setters.
 */
package com.qualerix.mobile.lib.entity.event.binder;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Getter;

/** The state of binding (pairing) a device: the device, the state code and message. */
@Getter
public class EventBinderStatus extends BaseBean {
    private String deviceId;
    private String sCode;
    private String sMsg;
}
