/*
 * Forwards Bluetooth commands for a given device id to RKDeviceCenter.bluetooth(). Each method
 * wraps the SDK callback in an IBluetoothDeviceCallback that hands the result string, or the error
 * code and message, through unchanged. No state is kept between calls.
 */
package com.qualerix.mobile.sdk;

import android.support.annotation.NonNull;

import com.qualerix.mobile.lib.xbase.device.RKDeviceCenter;
import com.qualerix.mobile.lib.xbase.device.callback.IBluetoothDeviceCallback;
import com.qualerix.mobile.sdk.callback.SDKBluetoothDeviceCallback;

/**
 * Holds no fields, so one instance can be shared or created per call.
 */
public class SDKDeviceBluetoothHelper {

    /**
     * 打开蓝牙
     *
     * @param deviceId
     */
    public void openBluetooth(@NonNull String deviceId, SDKBluetoothDeviceCallback callback) {
        // callback is not checked for null; it is only dereferenced once a result arrives, so a
        // null callback fails at that point, not here.
        RKDeviceCenter.bluetooth().openBluetooth(deviceId, new IBluetoothDeviceCallback() {
            @Override
            public void onSucceed(String result) {
                callback.onSucceed(result);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                callback.onFailed(errorCode, errorMsg);
            }
        });
    }

    /**
     * 关闭蓝牙
     *
     * @param deviceId
     */
    public void closeBluetooth(@NonNull String deviceId, SDKBluetoothDeviceCallback callback) {
        RKDeviceCenter.bluetooth().closeBluetooth(deviceId, new IBluetoothDeviceCallback() {
            @Override
            public void onSucceed(String result) {
                callback.onSucceed(result);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                callback.onFailed(errorCode, errorMsg);
            }
        });
    }

    /**
     * 连接蓝牙设备
     *
     * @param deviceId
     * @param type
     * @param address
     */
    public void connectDevice(@NonNull String deviceId, @NonNull String type, @NonNull String address, SDKBluetoothDeviceCallback callback) {
        // type and address are passed through without checks; connectDevices receives them in the
        // same order.
        RKDeviceCenter.bluetooth().connectDevices(deviceId, type, address, new IBluetoothDeviceCallback() {
            @Override
            public void onSucceed(String result) {
                callback.onSucceed(result);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                callback.onFailed(errorCode, errorMsg);
            }
        });
    }

    /**
     * 断开蓝牙设备连接
     * @param deviceId
     */
    public void disconnectDevice(@NonNull String deviceId, SDKBluetoothDeviceCallback callback) {
        RKDeviceCenter.bluetooth().disconnectDevices(deviceId, new IBluetoothDeviceCallback() {
            @Override
            public void onSucceed(String result) {
                callback.onSucceed(result);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                callback.onFailed(errorCode, errorMsg);
            }
        });
    }

    /**
     * 查询蓝牙状态
     * @param deviceId
     */
    public void queryStatus(@NonNull String deviceId, SDKBluetoothDeviceCallback callback) {
        // The status comes back as the raw result string from requestBluetoothStatus; this helper
        // does not parse it.
        RKDeviceCenter.bluetooth().requestBluetoothStatus(deviceId, new IBluetoothDeviceCallback() {
            @Override
            public void onSucceed(String result) {
                callback.onSucceed(result);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                callback.onFailed(errorCode, errorMsg);
            }
        });
    }

    /**
     * 刷新已配对的蓝牙设备列表
     * @param deviceId
     */
    public void refreshDevices(@NonNull String deviceId, SDKBluetoothDeviceCallback callback) {
        // Maps to refreshBluetoothDevices; the refreshed list arrives only as the result string.
        RKDeviceCenter.bluetooth().refreshBluetoothDevices(deviceId, new IBluetoothDeviceCallback() {
            @Override
            public void onSucceed(String result) {
                callback.onSucceed(result);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                callback.onFailed(errorCode, errorMsg);
            }
        });
    }

}
