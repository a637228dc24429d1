/*
 * Gives the phone's default Bluetooth adapter, read afresh on each call, and whether that adapter
 * is on.
 */
package com.qualerix.mobile.binder.lib.bluetooth;

import android.bluetooth.BluetoothAdapter;

/**
 * 手机蓝牙适配器的持有者
 */
public class BTAdapterHolder {

    private static final BTAdapterHolder INSTANCE = new BTAdapterHolder();

    public static BTAdapterHolder getInstance() {
        return INSTANCE;
    }

    /**
     * null on hardware without Bluetooth.
     */
    public BluetoothAdapter getBluetoothAdapter() {
        return BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * @return true：蓝牙可用（已打开）
     */
    public boolean getBTStatus() {
        BluetoothAdapter adapter = getBluetoothAdapter();
        // A missing adapter counts as off, so callers need no separate null check.
        return adapter != null && adapter.isEnabled();
    }
}
