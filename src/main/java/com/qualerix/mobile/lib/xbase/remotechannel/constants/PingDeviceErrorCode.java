package com.qualerix.mobile.lib.xbase.remotechannel.constants;

/**
 * Every code starts with ping_device_, which keeps it apart from other error codes.
 */
public interface PingDeviceErrorCode {
    /**
     * 设备 ID 为空
     */
    String DEVICE_ID_EMPTY = "ping_device_ID_EMPTY";
    /**
     * 用户 ID 为空
     */
    String USER_ID_EMPTY = "ping_device_USER_ID_EMPTY";
    /**
     * 设备 RC 通道未连接
     */
    String RC_DISCONNECT = "ping_device_RC_DISCONNECT";
    /**
     * 正在 ping 设备
     */
    String SAME_TASK_RUNNING = "ping_device_SAME_TASK_RUNNING";
}
