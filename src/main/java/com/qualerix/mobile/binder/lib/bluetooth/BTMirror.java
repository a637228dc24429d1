/*
 * Keeps at most one GATT link and drives it as a chain of callbacks. connect() starts the link and
 * a timeout, onConnectionStateChange asks for services, onServicesDiscovered switches on
 * notifications, and onReady reports success once the device can talk back. send() and
 * requestWifiList() reach the link through whenConnected; write() queues a message's packets, and
 * each acknowledged write in onCharacteristicWrite sends the next one. Notifications collect in
 * received until a newline, and then onMessage routes the message. Every failure goes through
 * onLinkLost, which fails all waiting callbacks and calls release().
 */
package com.qualerix.mobile.binder.lib.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.qualerix.mobile.binder.lib.RKBinderManager;
import com.qualerix.mobile.binder.lib.bluetooth.callBack.IBTConnectCallBack;
import com.qualerix.mobile.binder.lib.bluetooth.callBack.IBinderCallBack;
import com.qualerix.mobile.binder.lib.bluetooth.callBack.IGetWifiListCallBack;
import com.qualerix.mobile.binder.lib.bluetooth.exception.BleException;
import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.thread.ThreadPoolHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.bluetooth.BTDeviceBean;
import com.qualerix.mobile.lib.entity.bean.wifi.WifiBean;
import com.qualerix.mobile.lib.entity.event.binder.EventBinderStatus;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * The GATT link to the speaker being paired.
 * <p>
 * The speaker offers service {@link #SERVICE_UUID} with a write characteristic {@link #WRITE_UUID} and a notify
 * characteristic {@link #NOTIFY_UUID}. Each message either way is UTF-8 JSON ended by '\n', cut into packets of
 * {@link #PACKET_SIZE} bytes; a packet is written after the previous write is acknowledged.
 * Phone to speaker: the binder data ({"u","s","p","b"}: user id, SSID, password, BSSID) or {"cmd":"getWifiList"}.
 * Speaker to phone: {"wifiList":[WifiBean...]} answers the list request; any other message is a binder status
 * {"deviceId","sCode","sMsg"} (progress and result of joining the network), posted sticky as {@link EventBinderStatus}.
 */
public class BTMirror extends BluetoothGattCallback {

    public static final UUID SERVICE_UUID = UUID.fromString("0000ff10-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000ff11-0000-1000-8000-00805f9b34fb");
    public static final UUID NOTIFY_UUID = UUID.fromString("0000ff12-0000-1000-8000-00805f9b34fb");
    /**
     * The descriptor written with ENABLE_NOTIFICATION_VALUE so that the device starts notifying.
     */
    private static final UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    /**
     * A 45-byte message plus its newline is 46 bytes, which go out as packets of 20, 20 and 6.
     */
    public static final int PACKET_SIZE = 20;
    /**
     * Seconds from connect() until an unfinished link is failed with ERROR_TIMEOUT.
     */
    private static final int CONNECT_TIMEOUT = 20;

    /**
     * The current link, null once released. The GATT callbacks compare against it to drop events
     * from links already replaced.
     */
    private BluetoothGatt gatt;
    private BluetoothGattCharacteristic writeCharacteristic;
    /**
     * True only between onReady and release, that is, once notifications are on.
     */
    private boolean connected;
    /**
     * release() keeps this, so failures after the link is gone can still name the device; it is
     * null before the first connect.
     */
    private BTDeviceBean device;
    private IBTConnectCallBack connectCallBack;
    private Future connectTimeout;
    /**
     * Non-null while a message is being written; write checks it so that only one message is in
     * flight at a time.
     */
    private IBinderCallBack sendCallBack;
    private IGetWifiListCallBack wifiListCallBack;
    private final LinkedList<byte[]> packets = new LinkedList<>();
    /**
     * Holds the bytes of a message not yet ended by a newline, across notifications.
     */
    private final ByteArrayOutputStream received = new ByteArrayOutputStream();

    /**
     * @param address 设备 MAC 地址，或扫描到的设备名称
     */
    public synchronized void connect(String address, IBTConnectCallBack callBack) {
        // A value that is not a valid MAC is looked up as a scanned name; if that still gives no
        // valid MAC, the attempt fails further down.
        String mac = BluetoothAdapter.checkBluetoothAddress(address) ? address
                : RKBinderManager.btScanner().getAddressByName(address);
        BTDeviceBean bean = new BTDeviceBean();
        bean.setAddress(mac);
        bean.setName(nameOf(mac, address));
        // Already linked to this MAC, so success is reported at once and the link is left alone.
        if (connected && device != null && TextUtils.equals(mac, device.getAddress())) {
            callBack.onConnectSucceed(device);
            return;
        }
        // Any older link, with its pending connect, send and list callbacks, is failed with
        // ERROR_DISCONNECTED and closed, even when this attempt then fails on a disabled adapter.
        onLinkLost(new BleException(BleException.ERROR_DISCONNECTED, "Connection replaced"));
        BluetoothAdapter adapter = BTAdapterHolder.getInstance().getBluetoothAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            callBack.onConnectFailed(bean, new BleException(BleException.ERROR_BT_UNAVAILABLE, "Bluetooth is off"));
            return;
        }
        if (!BluetoothAdapter.checkBluetoothAddress(mac)) {
            callBack.onConnectFailed(bean, new BleException(BleException.ERROR_DEVICE_NOT_FOUND, "No device " + address));
            return;
        }
        Logger.d("BTMirror connect " + bean.getName() + " " + mac);
        device = bean;
        connectCallBack = callBack;
        // The timeout calls onLinkLost, which fails the connect callback; onReady and release
        // cancel it.
        connectTimeout = ThreadPoolHelper.getInstance().startScheduleTask(new Runnable() {
            @Override
            public void run() {
                onLinkLost(new BleException(BleException.ERROR_TIMEOUT, "Connect timeout"));
            }
        }, CONNECT_TIMEOUT, TimeUnit.SECONDS);
        BluetoothDevice remote = adapter.getRemoteDevice(mac);
        Context context = BaseLibrary.getInstance().getContext();
        // No auto-connect. From API 23 the LE transport is asked for explicitly, since that
        // overload exists only from then on.
        gatt = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? remote.connectGatt(context, false, this, BluetoothDevice.TRANSPORT_LE)
                : remote.connectGatt(context, false, this);
    }

    private String nameOf(String mac, String given) {
        // A given value that differs from the MAC was a name and is kept. Otherwise the scanner's
        // map is searched for the name whose address matches, falling back to the MAC itself.
        if (!TextUtils.equals(mac, given)) {
            return given;
        }
        for (Map.Entry<String, String> entry : RKBinderManager.btScanner().getDeviceAddressMap().entrySet()) {
            if (TextUtils.equals(mac, entry.getValue())) {
                return entry.getKey();
            }
        }
        return mac;
    }

    /**
     * Runs the action on the link to the given device (the current one when address is empty), connecting first if needed.
     */
    private void whenConnected(String address, final Runnable action, final IBTConnectCallBack onFailure) {
        // An empty or null address never connects. The action runs on the current link, or the
        // call fails with ERROR_NOT_CONNECTED and passes device, which is null before any connect.
        if (TextUtils.isEmpty(address)) {
            if (connected) {
                action.run();
            } else {
                onFailure.onConnectFailed(device, new BleException(BleException.ERROR_NOT_CONNECTED, "No device connected"));
            }
            return;
        }
        // connect() reports success at once when this MAC is already linked; otherwise it replaces
        // the link.
        connect(address, new IBTConnectCallBack() {
            @Override
            public void onConnectSucceed(BTDeviceBean device) {
                action.run();
            }

            @Override
            public void onConnectFailed(BTDeviceBean device, BleException exception) {
                onFailure.onConnectFailed(device, exception);
            }
        });
    }

    /**
     * Sends one message; the callback hears when all its packets are written.
     */
    public void send(String address, final String message, final IBinderCallBack callBack) {
        whenConnected(address, new Runnable() {
            @Override
            public void run() {
                write(message, callBack);
            }
        }, new IBTConnectCallBack() {
            // whenConnected only ever calls onConnectFailed on this object, so success is reported
            // by write instead.
            @Override
            public void onConnectSucceed(BTDeviceBean device) {
            }

            @Override
            public void onConnectFailed(BTDeviceBean device, BleException exception) {
                callBack.onSendFailed(device, exception);
            }
        });
    }

    /**
     * Asks the speaker for the networks it sees; the answer arrives as a notification.
     */
    public void requestWifiList(String address, final IGetWifiListCallBack callBack) {
        whenConnected(address, new Runnable() {
            @Override
            public void run() {
                // A new request takes the place of any earlier waiting one, and the earlier one is
                // put back if this write fails.
                final IGetWifiListCallBack waiting = wifiListCallBack;
                wifiListCallBack = callBack;
                write("{\"cmd\":\"getWifiList\"}", new IBinderCallBack() {
                    // Success here only means the request went out; the list itself arrives
                    // through onMessage.
                    @Override
                    public void onSendSucceed(BTDeviceBean device) {
                    }

                    @Override
                    public void onSendFailed(BTDeviceBean device, BleException exception) {
                        wifiListCallBack = waiting;
                        callBack.onGetFailed(device, exception);
                    }
                });
            }
        }, new IBTConnectCallBack() {
            @Override
            public void onConnectSucceed(BTDeviceBean device) {
            }

            @Override
            public void onConnectFailed(BTDeviceBean device, BleException exception) {
                callBack.onGetFailed(device, exception);
            }
        });
    }

    private synchronized void write(String message, IBinderCallBack callBack) {
        // Only one message at a time: a second one fails at once instead of being queued.
        if (sendCallBack != null) {
            callBack.onSendFailed(device, new BleException(BleException.ERROR_WRITE, "Previous message still sending"));
            return;
        }
        Logger.d("BTMirror send " + message.length() + " chars to " + device.getAddress());
        // The newline ends the message, and the UTF-8 byte count, not the character count, decides
        // how many packets there are.
        byte[] data = (message + "\n").getBytes(StandardCharsets.UTF_8);
        packets.clear();
        for (int i = 0; i < data.length; i += PACKET_SIZE) {
            packets.add(Arrays.copyOfRange(data, i, Math.min(data.length, i + PACKET_SIZE)));
        }
        sendCallBack = callBack;
        writeNext();
    }

    private synchronized void writeNext() {
        // Null means the send was already failed or released, so a late acknowledgement writes
        // nothing more.
        IBinderCallBack callBack = sendCallBack;
        if (callBack == null) {
            return;
        }
        byte[] packet = packets.poll();
        if (packet == null) {
            // Cleared before the callback runs, so the callback may start the next message.
            sendCallBack = null;
            callBack.onSendSucceed(device);
        } else {
            writeCharacteristic.setValue(packet);
            // False means the request was not queued and no acknowledgement will come, so the send
            // fails now.
            if (!gatt.writeCharacteristic(writeCharacteristic)) {
                failSend(new BleException(BleException.ERROR_WRITE, "Write refused"));
            }
        }
    }

    private synchronized void failSend(BleException exception) {
        // Clearing first makes a second call a no-op and lets the callback send again.
        IBinderCallBack callBack = sendCallBack;
        sendCallBack = null;
        packets.clear();
        if (callBack != null) {
            callBack.onSendFailed(device, exception);
        }
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
        Logger.d("BTMirror connection state " + newState + " status " + status);
        // Events from a link that release() has already dropped are ignored.
        if (gatt != this.gatt) {
            return;
        }
        if (newState == BluetoothProfile.STATE_CONNECTED && status == BluetoothGatt.GATT_SUCCESS) {
            // Success on connect waits until services are found and notifications are on.
            gatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED || status != BluetoothGatt.GATT_SUCCESS) {
            // A failing GATT status becomes the error code, so status 8 gives code 8; a clean
            // disconnect gives ERROR_DISCONNECTED.
            onLinkLost(new BleException(status == BluetoothGatt.GATT_SUCCESS ? BleException.ERROR_DISCONNECTED : status,
                    "Disconnected"));
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        if (gatt != this.gatt) {
            return;
        }
        BluetoothGattService service = gatt.getService(SERVICE_UUID);
        BluetoothGattCharacteristic notify = service == null ? null : service.getCharacteristic(NOTIFY_UUID);
        writeCharacteristic = service == null ? null : service.getCharacteristic(WRITE_UUID);
        // A missing service, a missing characteristic or a failed discovery ends the link with
        // ERROR_SERVICE_NOT_FOUND.
        if (status != BluetoothGatt.GATT_SUCCESS || notify == null || writeCharacteristic == null) {
            onLinkLost(new BleException(BleException.ERROR_SERVICE_NOT_FOUND, "Binder service not found"));
            return;
        }
        gatt.setCharacteristicNotification(notify, true);
        BluetoothGattDescriptor descriptor = notify.getDescriptor(CCCD_UUID);
        if (descriptor != null) {
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            // A queued descriptor write defers readiness to onDescriptorWrite; with no descriptor,
            // or a refused write, the link is ready at once.
            if (gatt.writeDescriptor(descriptor)) {
                return;
            }
        }
        onReady();
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        if (status == BluetoothGatt.GATT_SUCCESS) {
            onReady();
        } else {
            onLinkLost(new BleException(status, "Notification not enabled"));
        }
    }

    private void onReady() {
        IBTConnectCallBack callBack;
        // The callback is taken and cleared under the lock so it is reported only once, and the
        // timeout is cancelled so it cannot fire after success.
        synchronized (this) {
            connected = true;
            callBack = connectCallBack;
            connectCallBack = null;
            ThreadPoolHelper.getInstance().shutDownScheduledTask(connectTimeout);
        }
        Logger.d("BTMirror connected " + device.getName());
        if (callBack != null) {
            callBack.onConnectSucceed(device);
        }
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Only acknowledgements of the write characteristic move the packet queue along.
        if (!WRITE_UUID.equals(characteristic.getUuid())) {
            return;
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {
            writeNext();
        } else {
            failSend(new BleException(status, "Write failed"));
        }
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        if (!NOTIFY_UUID.equals(characteristic.getUuid()) || characteristic.getValue() == null) {
            return;
        }
        // Messages and notifications need not line up: notifications holding {"a":1}\n{"b and then
        // ":2}\n give two messages. A newline byte never occurs inside a multibyte UTF-8
        // character, so splitting on it is exact.
        for (byte b : characteristic.getValue()) {
            if (b == '\n') {
                String message = new String(received.toByteArray(), StandardCharsets.UTF_8);
                received.reset();
                onMessage(message);
            } else {
                received.write(b);
            }
        }
    }

    private void onMessage(String message) {
        Logger.d("BTMirror received " + message);
        JSONObject json = JSONHelper.getJSONObject(message);
        // Text that JSONHelper cannot read as an object is dropped.
        if (json == null) {
            return;
        }
        // A wifiList key alone makes this an answer to a list request; everything else is taken as
        // a binder status.
        JSONArray wifiList = json.optJSONArray("wifiList");
        if (wifiList != null) {
            IGetWifiListCallBack callBack = wifiListCallBack;
            // Cleared before the call, so one answer serves one request; an answer with no request
            // waiting is dropped.
            wifiListCallBack = null;
            if (callBack != null) {
                callBack.onGetSuccess(device, JSONHelper.fromJsonList(wifiList.toString(), WifiBean.class));
            }
        } else {
            // Posted sticky, so a subscriber that registers later still gets the latest status.
            EventBus.getDefault().postSticky(JSONHelper.fromJson(message, EventBinderStatus.class));
        }
    }

    /**
     * Fails whatever waits on the link and closes it.
     */
    private void onLinkLost(BleException exception) {
        // The send is failed first. The other callbacks are taken under the lock before release()
        // clears them, then called outside it, with the device still set.
        failSend(exception);
        IBTConnectCallBack connectCallBack;
        IGetWifiListCallBack wifiCallBack;
        BTDeviceBean lost;
        synchronized (this) {
            connectCallBack = this.connectCallBack;
            wifiCallBack = wifiListCallBack;
            lost = device;
            release();
        }
        Logger.w("BTMirror link lost " + exception);
        if (connectCallBack != null) {
            connectCallBack.onConnectFailed(lost, exception);
        }
        if (wifiCallBack != null) {
            wifiCallBack.onGetFailed(lost, exception);
        }
    }

    /**
     * 断开并关闭 GATT 连接
     */
    public synchronized void release() {
        // release() on its own tells no pending caller; onLinkLost takes the callbacks out first
        // when they must hear of the failure.
        ThreadPoolHelper.getInstance().shutDownScheduledTask(connectTimeout);
        connectTimeout = null;
        connectCallBack = null;
        sendCallBack = null;
        wifiListCallBack = null;
        packets.clear();
        received.reset();
        connected = false;
        writeCharacteristic = null;
        BluetoothGatt closing = gatt;
        // Nulling gatt before disconnect and close makes later callbacks from this link fail the
        // gatt check and be ignored.
        gatt = null;
        if (closing != null) {
            closing.disconnect();
            closing.close();
        }
    }
}
