/*
 * Wraps the BLLetAsync SDK for callers that take every result as a string through IBLCallback, and
 * looks up the current country, province and city. SDK calls are forwarded one to one, each
 * reporting the SDK's result string or, where caught, the exception text. Location lookup runs
 * through pieces sharing this instance's fields: getLocation registers a broadcast receiver and
 * starts LocationManager, LocationManager broadcasts its outcome, and the receiver passes a found
 * location to getAddressByPOI, which reverse-geocodes it and tears the request down. A scheduled
 * task reports a timeout if the address step has not run within LOCATION_TIME_OUT.
 */
package com.qualerix.mobile.webview.lib.broadlink;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.text.TextUtils;

import cn.com.broadlink.blletasync.BLLetAsync;
import cn.com.broadlink.blletasync.callback.BLLetAsyncRequestCallbacker;
import cn.com.broadlink.blletasync.callback.DeviceConfigCallback;
import cn.com.broadlink.blletasync.callback.SubDeviceManagementCallback;

import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.account.bean.AddressBean;
import com.qualerix.mobile.lib.xbase.appserver.callback.Thirdauth.IAmapRegeoCallback;
import com.qualerix.mobile.lib.xbase.appserver.callback.Thirdauth.IBLCallback;
import com.qualerix.mobile.lib.xbase.util.AmapHelper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class BroadLinkHelper {
    /**
     * Used as the SDK license whenever startInitBLSDK receives a null or empty license.
     */
    private static final String  BROADLINK_APPKEY = "YOUR_BROADLINK_LICENSE";
    /**
     * Milliseconds, so getLocation waits 50 seconds before reporting a timeout.
     */
    private static final int LOCATION_TIME_OUT = 50000;
    private Context mContext;
    /**
     * blBroadReceiver, mLocationManager and mBLExecuteTaskService hold the state of the latest
     * getLocation request and are replaced by each new call.
     */
    private BroadcastLocationReceiver blBroadReceiver;
    private LocationManager mLocationManager;
    ScheduledExecutorService mBLExecuteTaskService;

    public BroadLinkHelper() {
        this.mContext = BaseLibrary.getInstance().getContext();
    }
    /**
     * 博联初始化
     * @param license 博联的key
     * @param callback 回调
     */
    public void startInitBLSDK(String license, final IBLCallback callback) {
        // The init JSON carries the license, the app package name as channel, and log level 4;
        // sdkInit is called synchronously, so the callback fires before this method returns, with
        // either the SDK result or the exception text.
        String initParam = JSONHelper.buildJSON()
                .put("license",TextUtils.isEmpty(license) ? BROADLINK_APPKEY : license)
                .put("channel",  BaseLibrary.getInstance().getContext().getPackageName())
                .put("loglevel", 4)
                .build();
        try {
            String resultMsg = BLLetAsync.getInstance().sdkInit(mContext.getApplicationContext(), initParam);
            Logger.d("BLLetAsync sdkInit result=" + resultMsg);
            callback.onResult(resultMsg);
        } catch (Exception e) {
            Logger.e("BLLetAsync sdkInit exception=" + e.toString());
            callback.onResult(e.toString());
        }

    }

    /**
     * 博联反初始化
     * @param callback 回调反初始化消息（成功：status 为 0）
     */
    public void destroyBLSDK(final IBLCallback callback) {
        try {
            BLLetAsync.getInstance().sdkDestroy();
            Logger.d("BLLetAsync sdkDestroy execute");
            // Success is reported as a JSON object with status 0, while a thrown exception is
            // reported as its text, so callers must tell the two apart by content.
            callback.onResult(JSONHelper.buildJSON().put("status", 0).build());
        } catch (Exception e) {
            Logger.e("BLLetAsync sdkDestroy exception=" + e.toString());
            callback.onResult(e.toString());
        }
    }
    /**
     * 账号相关
     */
    public void accountManagement(String cmd, String param, final IBLCallback callback) {
        // The result arrives later through the SDK callback and is handed on unchanged;
        // familyManagement, productManagement, iRService, deviceControl and subDeviceManagement
        // follow the same pattern.
        BLLetAsync.getInstance().accountManagement(cmd, param, new BLLetAsyncRequestCallbacker() {
            @Override
            public void onPostExecute(String result) {
                callback.onResult(result);
            }
        });
    }

    /**
     * 家庭相关
     */
    public void familyManagement(@NotNull String cmd, @NotNull String param, @NotNull final IBLCallback callback) {
        BLLetAsync.getInstance().familyManagement(cmd, param, new BLLetAsyncRequestCallbacker() {
            @Override
            public void onPostExecute(String result) {
                callback.onResult(result);
            }
        });
    }

    /**
     * 产品类型相关
     */
    public void productManagement(@NotNull String cmd, @NotNull String param, @NotNull final IBLCallback callback) {
        BLLetAsync.getInstance().productManagement(cmd, param, new BLLetAsyncRequestCallbacker() {
            @Override
            public void onPostExecute(String result) {
                callback.onResult(result);
            }
        });
    }

    /**
     * 红外服务相关
     */
    public void iRService(@NotNull String cmd, @NotNull String param, @NotNull final IBLCallback callback) {
        BLLetAsync.getInstance().iRService(cmd, param, new BLLetAsyncRequestCallbacker() {
            @Override
            public void onPostExecute(String result) {
                callback.onResult(result);
            }
        });
    }

    /**
     * 设备配网相关
     */
    public void deviceConfig(@NotNull String cmd, @NotNull String param, @NotNull final IBLCallback callback) {
        try {
            // Each progress string from the SDK is forwarded as it arrives; only a
            // NullPointerException thrown while starting is caught and reported as text, and other
            // exceptions propagate to the caller.
            BLLetAsync.getInstance().deviceConfig(cmd, param, new DeviceConfigCallback() {
                public void configProgress(String result) {
                    callback.onResult(result);
                }
            });
        }catch (NullPointerException e) {
            Logger.e("BLLetAsync sdkDestroy deviceConfig=" + e.toString());
            callback.onResult(e.toString());
        }
    }

    /**
     * 设备远程控制相关
     */
    public void deviceControl(@NotNull String cmd, @NotNull String param, @NotNull String devId, @NotNull String prdMeta, @NotNull final IBLCallback callback) {
        BLLetAsync.getInstance().deviceControl(cmd, param, devId, prdMeta, new BLLetAsyncRequestCallbacker() {
            @Override
            public void onPostExecute(String result) {
                callback.onResult(result);
            }
        });
    }

    /**
     * 子设备服务相关
     */
    public void subDeviceManagement(@NotNull String cmd, @NotNull String param, @NotNull String ctrlKey, @NotNull final IBLCallback callback) {
        BLLetAsync.getInstance().subDeviceManagement(cmd, param, ctrlKey, new SubDeviceManagementCallback() {
            @Override
            public void onPostExecute(String result) {
                callback.onResult(result);
            }
        });

    }

    /**
     * 获取当前位置所在的国家地区
     * @param callback 回调
     */
    public void getLocation(@NotNull final IBLCallback callback) {
        // The receiver is registered before location starts so the BROADCAST_ACTION_LOCATION
        // broadcast sent by LocationManager cannot arrive unheard.
        IntentFilter filter = new IntentFilter();
        filter.addAction("BROADCAST_ACTION_LOCATION");
        blBroadReceiver = new BroadcastLocationReceiver(callback);
        mContext.registerReceiver(blBroadReceiver, filter);


        mLocationManager = LocationManager.getInstance(mContext);
        // If LocationManager is already locating, this call does not start a new attempt; the
        // receiver then gets the running attempt's broadcast.
        mLocationManager.updateLocation();

        mBLExecuteTaskService = Executors.newSingleThreadScheduledExecutor();
        // The timeout task reports "getLocation timeout", stops LocationManager's timer and
        // location reference, and unregisters the receiver; because the receiver drops failure
        // broadcasts, this task is what answers the callback when LocationManager gives up.
        mBLExecuteTaskService.schedule(new Runnable() {
            @Override
            public void run() {
                callback.onResult("getLocation timeout");
                if (mLocationManager != null) {
                    mLocationManager.cancelTimerKiller();
                    mLocationManager.stopLocate();
                }
                if (blBroadReceiver != null) {
                    mContext.unregisterReceiver(blBroadReceiver);
                }
            }
        }, LOCATION_TIME_OUT, TimeUnit.MILLISECONDS);
    }

    /**
     * 获取地址信息，反显json格式的当前国家地区
     */
    private void getAddressByPOI(Location location, final IBLCallback callback){
        // Reverse geocoding answers asynchronously: success reports country, province and city as
        // JSON, failure reports errorCode joined directly to errorMessage.
        AmapHelper.regeo(location.getLatitude(), location.getLongitude(), new IAmapRegeoCallback() {
            @Override
            public void onSucceed(AddressBean addressBean) {
                callback.onResult(JSONHelper.buildJSON()
                        .put("country",addressBean.getCountry())
                        .put("province", addressBean.getProvince())
                        .put("city", addressBean.getCity())
                        .build());
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                callback.onResult(errorCode + errorMessage);
            }
        });

        // Cleanup runs right after the geocode request is issued, without waiting for its answer;
        // shutdownNow cancels the pending timeout task so the callback does not also get a timeout
        // message.
        if (mLocationManager != null) {
            mLocationManager.cancelTimerKiller();
            mLocationManager.stopLocate();
        }
        mBLExecuteTaskService.shutdownNow();
        mBLExecuteTaskService = null;
        if (blBroadReceiver != null) {
            mContext.unregisterReceiver(blBroadReceiver);
        }
    }

    class BroadcastLocationReceiver extends BroadcastReceiver {
        private IBLCallback callback;
        BroadcastLocationReceiver(IBLCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a broadcast with result true and a Location extra continues to the address
            // step; any other broadcast is dropped.
            boolean result = intent.getBooleanExtra("result", false);
            Location location = intent.getParcelableExtra("location");
            if (result && location != null) {
                getAddressByPOI(location, callback);
            }
        }
    }
}
