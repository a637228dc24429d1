/*
 * Sends Bluetooth control intents to a device over the message channel. Each public method formats
 * a small JSON intent and wraps it in a ChannelPublishBean addressed to the given qualerixId on
 * topic "event". It hands the bean to the ChannelCenter singleton, whose publish result is
 * forwarded to an IBluetoothDeviceCallback. The methods share only the constant format strings,
 * keep no state between calls, and can be called in any order; only connectDevices checks its
 * arguments and carries slot data.
 */
package com.qualerix.mobile.lib.xbase.device;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.channel.ChannelPublishBean;
import com.qualerix.mobile.lib.xbase.channel.ChannelCenter;
import com.qualerix.mobile.lib.xbase.channel.IChannelPublishCallback;
import com.qualerix.mobile.lib.xbase.device.callback.IBluetoothDeviceCallback;

import org.json.JSONObject;

public class BluetoothChannelHelper {
    /**
     * Fills slot 1 of both format strings, so every intent sent by this class carries the same
     * appId.
     */
    private static final String APP_ID = "YOUR_BLUETOOTH_APP_ID";
    /**
     * Slot 1 is the appId and slot 2 the intent name, both inserted between quotes without
     * escaping, so intent names must not contain quotes or backslashes; for example APP_ID and
     * "bluetooth_broadcast" give { "appId":"<APP_ID>","intent":"bluetooth_broadcast"}.
     */
    private static final String INTENT_FORMAT = "{ \"appId\":\"%1$s\",\"intent\":\"%2$s\"}";
    /**
     * Slot 3 is the device name and slot 4 the device address, each given as a quoted JSON string.
     */
    private static final String INTENT_WITH_SLOTS_FORMAT =
        "{ \"appId\":\"%1$s\",\"intent\":\"%2$s\",\"slots\":{ "
            + "\"deviceName\":{\"type\":\"deviceName\",\"value\":%3$s},"
            + "\"deviceAddress\":{\"type\":\"deviceAddress\",\"value\":%4$s}"
            + "}}";

    /**
     * Package-private, so only classes in this package can create a helper; the instance holds no
     * fields.
     */
    BluetoothChannelHelper() {
    }

    /**
     * Every publish in this class goes to the given qualerixId on topic "event", and each differs
     * only by intent name. Success means only that the publish was sent, so the callback always
     * receives "true".
     */
    public void openBluetooth(@NonNull String qualerixId, final IBluetoothDeviceCallback callback) {
        Logger.d("Start to open bluetooth for MQTT.");
        ChannelPublishBean bean = ChannelPublishBean.builder()
            .to(qualerixId)
            .text(String.format(INTENT_FORMAT, APP_ID, "bluetooth_broadcast"))
            .topic("event")
            .build();
        // Publishing is asynchronous, and callback is used without a null check inside both
        // handlers, so a null callback fails only when the publish result arrives.
        ChannelCenter.getInstance().publish(bean, new IChannelPublishCallback() {
            @Override public void onSucceed() {
                Logger.d("Send open bluetooth succeed.");
                callback.onSucceed("true");
            }

            @Override public void onFailed() {
                Logger.w("Send open bluetooth failed.");
                // Every failure in this class reports the code "-1"; the channel callback gives no
                // further reason to pass on.
                callback.onFailed("-1", "打开蓝牙失败，请稍候重试");
            }
        });
    }

    public void closeBluetooth(@NonNull String qualerixId, final IBluetoothDeviceCallback callback) {
        ChannelPublishBean bean = ChannelPublishBean.builder()
            .to(qualerixId)
            .text(String.format(INTENT_FORMAT, APP_ID, "bluetooth_disconnect"))
            .topic("event")
            .build();
        ChannelCenter.getInstance().publish(bean, new IChannelPublishCallback() {
            @Override public void onSucceed() {
                Logger.d("Send close bluetooth succeed.");
                callback.onSucceed("true");
            }

            @Override public void onFailed() {
                Logger.w("Send close bluetooth failed.");
                callback.onFailed("-1", "关闭蓝牙失败，请稍候重试");
            }
        });
    }

    public void connectDevices(@NonNull String qualerixId, String deviceName, String deviceAddress,
        final IBluetoothDeviceCallback callback) {
        // TextUtils.isEmpty treats null and "" alike, so both values must be non-empty or nothing
        // is published.
        if (!TextUtils.isEmpty(deviceName) && !TextUtils.isEmpty(deviceAddress)) {
            ChannelPublishBean bean = ChannelPublishBean.builder()
                .to(qualerixId)
                .text(String.format(INTENT_WITH_SLOTS_FORMAT, APP_ID, "connect_devices",
                    JSONObject.quote(deviceName), JSONObject.quote(deviceAddress)))
                .topic("event")
                .build();
            ChannelCenter.getInstance().publish(bean, new IChannelPublishCallback() {
                @Override public void onSucceed() {
                    Logger.d("Send close bluetooth succeed.");
                    callback.onSucceed("true");
                }

                @Override public void onFailed() {
                    Logger.w("Send close bluetooth failed.");
                    callback.onFailed("-1", "关闭蓝牙失败，请稍候重试");
                }
            });
        } else {
            // Invalid arguments are reported at once on the caller's thread, before any publish,
            // still with code "-1".
            Logger.e("parameter can't be Null.");
            callback.onFailed("-1", "parameter info can't be Null");
        }
    }

    public void disconnectDevices(@NonNull String qualerixId, final IBluetoothDeviceCallback callback) {
        ChannelPublishBean bean = ChannelPublishBean.builder()
            .to(qualerixId)
            .text(String.format(INTENT_FORMAT, APP_ID, "disconnect_devices"))
            .topic("event")
            .build();
        ChannelCenter.getInstance().publish(bean, new IChannelPublishCallback() {
            @Override public void onSucceed() {
                Logger.d("Send close bluetooth succeed.");
                callback.onSucceed("true");
            }

            @Override public void onFailed() {
                Logger.w("Send close bluetooth failed.");
                callback.onFailed("-1", "关闭蓝牙失败，请稍候重试");
            }
        });
    }

    /**
     * The status itself does not come back through this callback; onSucceed only confirms that the
     * query intent was sent.
     */
    public void requestBluetoothStatus(@NonNull String qualerixId, final IBluetoothDeviceCallback callback) {
        ChannelPublishBean bean = ChannelPublishBean.builder()
            .to(qualerixId)
            .text(String.format(INTENT_FORMAT, APP_ID, "bluetooth_status"))
            .topic("event")
            .build();
        ChannelCenter.getInstance().publish(bean, new IChannelPublishCallback() {
            @Override public void onSucceed() {
                Logger.d("Send close bluetooth succeed.");
                callback.onSucceed("true");
            }

            @Override public void onFailed() {
                Logger.w("Send close bluetooth failed.");
                callback.onFailed("-1", "关闭蓝牙失败，请稍候重试");
            }
        });
    }

    /**
     * Asks the device to start discovery with the "bluetooth_discovery" intent; as with the other
     * methods, no scan results arrive through this callback.
     */
    public void refreshBluetoothDevices(@NonNull String qualerixId, final IBluetoothDeviceCallback callback) {
        Logger.d("Start to refresh bluetooth devices to MQTT.");
        ChannelPublishBean bean = ChannelPublishBean.builder()
            .to(qualerixId)
            .text(String.format(INTENT_FORMAT, APP_ID, "bluetooth_discovery"))
            .topic("event")
            .build();
        ChannelCenter.getInstance().publish(bean, new IChannelPublishCallback() {
            @Override public void onSucceed() {
                Logger.d("Send close bluetooth succeed.");
                callback.onSucceed("true");
            }

            @Override public void onFailed() {
                Logger.w("Send close bluetooth failed.");
                callback.onFailed("-1", "关闭蓝牙失败，请稍候重试");
            }
        });
    }

}
