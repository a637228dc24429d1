/*
 * Runs a Bluetooth LE scan on a pool thread and reports each matching device once per scan to a
 * callback. startBTScan stores the name prefixes and callback and clears the name-to-address map
 * before it checks whether a scan is already running, so a repeat call only swaps the filter and
 * callback. onLeScan filters by prefix and fills the map. The stop methods drop the callback and
 * stop the adapter scan. getAddressByName reads whatever the map holds.
 */
package com.qualerix.mobile.binder.lib.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.qualerix.mobile.binder.lib.bluetooth.callBack.IBTScanCallBack;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.thread.ThreadPoolHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.bluetooth.BTDeviceBean;
import com.qualerix.mobile.lib.xbase.log.LogCenter;
import com.qualerix.mobile.lib.xbase.log.LogTopic;

import java.util.HashMap;
import java.util.Map;

public class BTScanner implements BluetoothAdapter.LeScanCallback {

    /**
     * Set on the pool thread from the result of startLeScan, so it stays false until that task has
     * run; both stop methods reset it.
     */
    private boolean isScan;
    private IBTScanCallBack mBTScanCallBack;
    /**
     * Null or empty means every device with a name and address matches.
     */
    private String[] nameMarkArray;
    // 当前扫描到的设备列表
    private Map<String, String> deviceAddressMap = new HashMap<>();

    /**
     * A null nameMark becomes an array with one null entry, which onLeScan skips, so no device
     * matches.
     */
    public void startBTScan(String nameMark, IBTScanCallBack btScanCallBack) {
        String[] nameMarkArray = new String[]{nameMark};
        startBTScan(nameMarkArray, btScanCallBack);
    }

    /**
     *
     * @param nameMarkArray  扫描的设备前缀名称 比如说G1D:*** , 那"G1D"就是标识
     */
    public void startBTScan(final String[] nameMarkArray, IBTScanCallBack btScanCallBack) {
        Logger.i("startScan is called ");
        LogCenter.Companion.getInstance().upload(LogTopic.BINDER, "ble/startScan", JSONHelper.toJson(nameMarkArray));

        // 保存device 名称前缀列表
        this.nameMarkArray = nameMarkArray;
        // 每次扫描都先清空当前设备列表
        deviceAddressMap.clear();

        this.mBTScanCallBack = btScanCallBack;
        // 如果当前正在扫描就不做处理
        if (isScan) {
            Logger.w("startScan is running do no thing");
            return;
        }

        // With Bluetooth off this returns with isScan still false, but the prefixes and callback
        // set above stay stored.
        if(!BTAdapterHolder.getInstance().getBTStatus()){
            Logger.i("startScan blue tooth is off !!");
            return;
        }

        final BluetoothAdapter adapter = BTAdapterHolder.getInstance().getBluetoothAdapter();
        ThreadPoolHelper.getInstance().threadExecute(new Runnable() {
            @Override
            public void run() {
                // A false result leaves isScan false, so a later startBTScan call can try again.
                isScan = adapter.startLeScan(BTScanner.this);
                Logger.i("startScan is called isScan=" + isScan );
            }
        });

    }

    /**
     * 停止蓝牙扫描
     */
    public void stopBTScan() {
        Logger.i("stopBTScan is called");
        LogCenter.Companion.getInstance().upload(LogTopic.BINDER, "ble/stopScan", "");
        isScan = false;
        // With the callback cleared, late results still fill the map but are not reported; the map
        // is kept so getAddressByName still answers.
        mBTScanCallBack = null;
        BluetoothAdapter adapter = BTAdapterHolder.getInstance().getBluetoothAdapter();
        if (adapter != null)
            adapter.stopLeScan(this);
    }

    /**
     * 外部停止蓝牙扫描并清空之前保存的蓝牙列表
     */
    public void stopBTScanAndClearList() {
        Logger.i("stopBTScanAndClearList is called");
        LogCenter.Companion.getInstance().upload(LogTopic.BINDER, "ble/stopScanAndClearList", "");
        isScan = false;
        deviceAddressMap.clear();
        mBTScanCallBack = null;
        BluetoothAdapter adapter = BTAdapterHolder.getInstance().getBluetoothAdapter();
        if (adapter != null)
            adapter.stopLeScan(this);
    }

    @Override
    public void onLeScan(BluetoothDevice device, int i, byte[] bytes) {
        // The name is the map key, so devices without a name or address are ignored.
        if (device != null && !TextUtils.isEmpty(device.getName()) && !TextUtils.isEmpty(device.getAddress())) {
            boolean isMatch = false;

            if (nameMarkArray != null && nameMarkArray.length > 0) {
                for (String mark : nameMarkArray) {
                    // For example, a device named "G1D:01" matches the mark "G1D"; null or empty
                    // marks never match.
                    if (!TextUtils.isEmpty(mark) && device.getName().startsWith(mark)) {
                        isMatch = true;
                        break;
                    }
                }
            } else {
                Logger.w("nameMarkArraytart empty open all ble devices");
                isMatch = true;
            }
            if (isMatch) {
                // Keyed by name, so two devices sharing a name are reported once. A device first
                // seen while no callback is set is stored and not reported later in the same scan.
                if (!deviceAddressMap.containsKey(device.getName()) && mBTScanCallBack != null) {
                    // 首次找到才会回调
                    BTDeviceBean deviceBean = new BTDeviceBean();
                    deviceBean.setAddress(device.getAddress());
                    deviceBean.setName(device.getName());
                    // 首次找到该设备
                    Logger.d(" 🍌 BLE new Device Found name=" + device.getName() + " ;address=" + device.getAddress());
                    mBTScanCallBack.onNewDevicesFound(deviceBean);
                }
                // This runs on every sighting, so the stored address is the latest one seen for
                // that name.
                deviceAddressMap.put(device.getName(), device.getAddress());
            }
        }
    }

    public String getAddressByName(String deviceName) {

        if (TextUtils.isEmpty(deviceName)) {
            return "";
        } else {
            // Returns null for a name not yet seen, unlike the empty string returned for an empty
            // name.
            return deviceAddressMap.get(deviceName);
        }
    }

    /**
     * Returns the live map itself, so a caller's changes affect which devices count as already
     * found.
     */
    Map<String, String> getDeviceAddressMap() {
        return deviceAddressMap;
    }

    public void release() {
        Logger.d("BTScanner release ");
        // Also clears the map and the callback; dropping the prefixes afterwards means a later
        // scan must pass new ones.
        stopBTScanAndClearList();
        this.nameMarkArray = null;
    }

}
