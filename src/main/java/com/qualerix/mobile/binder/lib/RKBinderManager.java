/*
 * Front for the Bluetooth pairing pieces. It hands out the shared scanner and GATT link, forwards
 * bind and Wi-Fi list requests to BTMirror, and passes the phone's Bluetooth on/off broadcasts to
 * registered listeners. One broadcast receiver serves all listeners: it is registered with the
 * first listener, and releaseBT removes it along with the listeners.
 */
package com.qualerix.mobile.binder.lib;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.qualerix.mobile.binder.lib.bluetooth.BTMirror;
import com.qualerix.mobile.binder.lib.bluetooth.BTScanner;
import com.qualerix.mobile.binder.lib.bluetooth.callBack.IBTStateChangeListener;
import com.qualerix.mobile.binder.lib.bluetooth.callBack.IBinderCallBack;
import com.qualerix.mobile.binder.lib.bluetooth.callBack.IGetWifiListCallBack;
import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.entity.bean.bluetooth.DeviceBinderData;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 蓝牙配网：扫描（{@link BTScanner}）、连接与收发（{@link BTMirror}）、手机蓝牙开关监听
 */
public final class RKBinderManager {

    /**
     * These are created at class load, and every caller shares this one scanner and one link, so
     * releaseBT affects them all.
     */
    private static final RKBinderManager INSTANCE = new RKBinderManager();
    private static final BTScanner SCANNER = new BTScanner();
    private static final BTMirror MIRROR = new BTMirror();

    /**
     * Copy-on-write lets the receiver loop over the listeners while other threads add or clear
     * them.
     */
    private final List<IBTStateChangeListener> stateListeners = new CopyOnWriteArrayList<>();
    private BroadcastReceiver stateReceiver;

    public static RKBinderManager getInstance() {
        return INSTANCE;
    }

    public static BTScanner btScanner() {
        return SCANNER;
    }

    public static BTMirror btMirror() {
        return MIRROR;
    }

    /**
     * Listeners hear each switch of the phone's Bluetooth to on or off, until releaseBT().
     */
    public synchronized void registerBTStateChangeListener(IBTStateChangeListener listener) {
        stateListeners.add(listener);
        // The same listener added twice is called twice for each change.
        if (stateReceiver == null) {
            stateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A missing extra reads as ERROR, which the test below drops, as it does the
                    // turning-on and turning-off states.
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                    if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                        for (IBTStateChangeListener l : stateListeners) {
                            l.onBluetoothStateChanged(state == BluetoothAdapter.STATE_ON);
                        }
                    }
                }
            };
            BaseLibrary.getInstance().getContext().registerReceiver(stateReceiver,
                    new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
        }
    }

    /**
     * Sends the binder data to the connected device.
     */
    public void bind(DeviceBinderData binderData, IBinderCallBack callBack) {
        // A null address makes BTMirror use the current link, and fail if none is connected,
        // instead of connecting.
        bind(null, binderData, callBack);
    }

    /**
     * Sends the binder data to the device at the address, connecting to it first if needed.
     */
    public void bind(String address, DeviceBinderData binderData, IBinderCallBack callBack) {
        // The bean is turned into JSON here; BTMirror adds the newline and splits the result into
        // packets.
        MIRROR.send(address, JSONHelper.toJson(binderData), callBack);
    }

    public void getWifiList(IGetWifiListCallBack callBack) {
        getWifiList(null, callBack);
    }

    public void getWifiList(String address, IGetWifiListCallBack callBack) {
        MIRROR.requestWifiList(address, callBack);
    }

    /**
     * Stops scanning, closes the link and drops the state listeners.
     */
    public synchronized void releaseBT() {
        // BTMirror.release() clears pending callbacks without calling them, so a send or list
        // request that is still waiting hears nothing.
        SCANNER.release();
        MIRROR.release();
        stateListeners.clear();
        if (stateReceiver != null) {
            BaseLibrary.getInstance().getContext().unregisterReceiver(stateReceiver);
            stateReceiver = null;
        }
    }
}
