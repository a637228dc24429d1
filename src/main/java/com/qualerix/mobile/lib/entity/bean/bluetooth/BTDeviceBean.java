/*
 * Plain name and address pair with Lombok getters and setters; both start null and nothing here
 * checks them.
 */
package com.qualerix.mobile.lib.entity.bean.bluetooth;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Getter;
import lombok.Setter;

/** A speaker found by the Bluetooth scan: its name and address. */
@Getter
@Setter
public class BTDeviceBean extends BaseBean {
    private String name;
    private String address;
}
