/*
 * A single callback whose flag tells whether Wi-Fi is now connected.
 */
package com.qualerix.mobile.lib.xbase.wifi;

/**
 * Wi-Fi 连接状态变化的监听
 */
public interface WifiStateChangeListener {

    void onChange(boolean connected);
}
