package com.qualerix.mobile.lib.xbase.mini.bean;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * A Bluetooth device in a speaker's Bluetooth event; nothing reads its fields.
 */
public class BluetoothDeviceBean extends BaseBean {
}
