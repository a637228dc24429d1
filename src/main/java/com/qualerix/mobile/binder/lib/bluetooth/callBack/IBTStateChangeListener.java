package com.qualerix.mobile.binder.lib.bluetooth.callBack;

/**
 * 手机蓝牙开关状态监听
 */
public interface IBTStateChangeListener {
    /**
     * @param isOn true：蓝牙已打开  false：蓝牙已关闭
     */
    void onBluetoothStateChanged(boolean isOn);
}
