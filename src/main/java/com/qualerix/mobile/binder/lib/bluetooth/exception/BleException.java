/*
 * The failure type every BTMirror callback receives; its code appears through toString, as in the
 * link-lost log line.
 */
package com.qualerix.mobile.binder.lib.bluetooth.exception;

/**
 * 蓝牙操作失败：错误码（GATT 状态码或下列常量）与描述
 */
public class BleException extends Exception {

    /**
     * These are negative, so they stay apart from the non-negative GATT status codes that are also
     * passed as codes.
     */
    public static final int ERROR_BT_UNAVAILABLE = -1;
    public static final int ERROR_DEVICE_NOT_FOUND = -2;
    public static final int ERROR_NOT_CONNECTED = -3;
    public static final int ERROR_SERVICE_NOT_FOUND = -4;
    public static final int ERROR_TIMEOUT = -5;
    public static final int ERROR_WRITE = -6;
    public static final int ERROR_DISCONNECTED = -7;

    private final int code;

    public BleException(int code, String description) {
        super(description);
        this.code = code;
    }

    @Override
    public String toString() {
        return "BleException{code=" + code + ", description=" + getMessage() + "}";
    }
}
