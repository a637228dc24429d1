/*
 * Uses the default constructor and Lombok setters for the sender, receiver, event name and
 * template; no getters are generated.
 */
package com.qualerix.mobile.lib.entity.event.device;

import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.entity.bean.homebase.BluetoothEventTemplate;

import lombok.Setter;

/**
 * A speaker's Bluetooth state changed (event type "Bluetooth").
 */
@Setter
public class BluetoothEvent extends BaseBean {
    private String from;
    private String to;
    private String event;
    private BluetoothEventTemplate template;
}
