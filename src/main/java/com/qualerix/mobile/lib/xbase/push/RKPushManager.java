/*
 * Brings up the cloud push SDK and its MiPush and HuaWei channels, keeps the device id that the
 * SDK reports, and registers that id with the app server. When SDK registration succeeds, the
 * device id is stored on a pool thread and registerPushChannel is called. That call posts to the
 * server only if the channel is not yet marked registered, a user token exists and a device id is
 * known. The registered flag and the device id are static atomics shared by every caller. Nothing
 * in this class calls registerPushChannel again after a login, and unregisterPushChannel clears
 * the flag before its request.
 */
package com.qualerix.mobile.lib.xbase.push;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.HuaWeiRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.thread.ThreadPoolHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter;
import com.qualerix.mobile.lib.xbase.appserver.KVMapParamsUtils;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class RKPushManager {

    /**
     * 小米推送 APP_ID (小米平台申请)
     */
    private static final String XIAOMI_APP_ID = "YOUR_XIAOMI_APP_ID";
    /**
     * 小米推送 APP_KEY (小米平台申请)
     */
    private static final String XIAOMI_APP_KEY = "YOUR_XIAOMI_APP_KEY";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile RKPushManager mInstance;

    // 推送通道注册状态
    private static final AtomicBoolean isRegisteredAtom = new AtomicBoolean(false);

    /**
     * Starts as an empty string, which means no device id is known yet. setMobileDeviceId only
     * ever stores non-empty values.
     */
    private static final AtomicReference<String> mobileDeviceIdAtom = new AtomicReference<>("");

    private static final int REGISTER_PUSH_SERVICE_TIMEOUT = 7;

    private RKPushManager() {

    }

    public static RKPushManager getInstance() {
        if (mInstance == null) {
            synchronized (RKPushManager.class) {
                if (mInstance == null) {
                    mInstance = new RKPushManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Static and independent of the singleton. PushServiceFactory.init must run before
     * getCloudPushService and register use the SDK.
     */
    public static void initCloudChannel(Context applicationContext) {
        Logger.i("Start to init AliCloudChannel.");
        PushServiceFactory.init(applicationContext);
        final CloudPushService cloudPushService = PushServiceFactory.getCloudPushService();
        Logger.i("Start to register the AliCloudChannel.");
        cloudPushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                Logger.i("AliCloudChannel register Succeed.");
                // The device id store and the server call run on a pool thread, off the SDK's
                // callback thread.
                ThreadPoolHelper.getInstance().threadExecute(new Runnable() {
                    @Override
                    public void run() {
                        Logger.d(
                                "Ali cloudChannel DeviceId: " + cloudPushService.getDeviceId()
                        );
                        RKPushManager.getInstance().setMobileDeviceId(
                                cloudPushService.getDeviceId()
                        );

                        RKPushManager.getInstance().registerPushChannel();
                    }
                });
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                Logger.e(
                        "AliCloudChannel register failed -- errorCode: "
                                + errorCode + " ;errorMessage: " + errorMessage
                );
            }
        });

        Logger.i("Start to register the XiaoMi Push.");
        // These vendor registrations start right after the cloud register call, without waiting
        // for its callback.
        MiPushRegister.register(applicationContext,
                XIAOMI_APP_ID, XIAOMI_APP_KEY
        );
        Logger.i("Start to register the HuaWei Push.");
        HuaWeiRegister.register(applicationContext);
    }

    public void registerPushChannel() {
        Logger.d("Start to register the PushChannel to RAPI");
        // Each of the three guards returns silently, so calling this while logged out or before a
        // device id arrives does nothing.
        if (isRegistered()) {
            Logger.w("The PushChannel is Registered, so do nothing.");
            return;
        }
        if (TextUtils.isEmpty(RKAccountCenter.getInstance().getUserToken())) {
            Logger.w("Currently not logged in. so do nothing.");
            return;
        }
        if (TextUtils.isEmpty(getMobileDeviceId())) {
            Logger.w("The Mobile DeviceId is empty. so do nothing.");
            return;
        }
        Logger.i("Start call to register the Push Channel.");
        // The body carries the device id plus a fixed deviceType of ANDROID and is sent as the
        // JSON body of the request.
        String params = KVMapParamsUtils.buildKvMap()
                .addStringParams("deviceId", getMobileDeviceId())
                .addStringParams("deviceType", "ANDROID")
                .build();

        // The callbacks are delivered on the UI thread.
        HttpRequest.post()
                .url(RKEnvManager.app().getAPPServiceUrl() + "/v2/pushmessage/register")
                .jsonStr(params)
                .callbackOnUiThread()
                .build()
                .enqueue(String.class, new HttpCallback() {
                    @Override
                    public void onSucceed(Object o) {
                        // The cast holds because the response type was requested as String.class.
                        handleRegisterSucceed((String) o);
                    }

                    public void handleRegisterSucceed(String o) {
                        Logger.i("Register the Push Channel Succeed.");
                        // Only a success sets the flag. After a failure it stays false, so a later
                        // call to registerPushChannel posts again.
                        setRegistered(true);
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        Logger.e("Register the Push Channel Failed.");
                    }
                });
    }

    /**
     * The flag is cleared before the request is sent, so a failed unregister still leaves local
     * state unregistered, and the next registerPushChannel call will post again.
     */
    public synchronized void unregisterPushChannel() {
        if (!isRegistered()) {
            Logger.w("The PushChannel is UnRegistered, so do nothing.");
            return;
        }
        setRegistered(false);
        Logger.i("Start call to unRegister the Push Channel.");
        HttpRequest.post()
                .url(RKEnvManager.app().getAPPServiceUrl() + "/v2/pushmessage/unregister")
                .callbackOnUiThread()
                .build()
                .enqueue(String.class, new HttpCallback() {
                    @Override
                    public void onSucceed(Object o) {
                        handleUnregisterSucceed((String) o);
                    }

                    public void handleUnregisterSucceed(String o) {
                        Logger.d("unRegister the Push Channel Succeed.");
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        Logger.e("unRegister the Push Channel Failed.");
                    }
                });
    }

    private boolean isRegistered() {
        Logger.i("current PushChannel state: "
                + (isRegisteredAtom.get() ? "Registered" : "Unregister")
        );
        return isRegisteredAtom.get();
    }

    private void setRegistered(boolean isRegister) {
        // Used as a plain set; the previous value returned by getAndSet is ignored.
        isRegisteredAtom.getAndSet(isRegister);
        Logger.i("current PushChannel state updated: "
                + (isRegisteredAtom.get() ? "Registered" : "Unregister")
        );
    }

    private void setMobileDeviceId(String mobileDeviceId) {
        // Null or empty ids are ignored, so the last non-empty id remains stored.
        if(!TextUtils.isEmpty(mobileDeviceId)){
            mobileDeviceIdAtom.getAndSet(mobileDeviceId);
            Logger.i("Set the mobile DeviceID: " + mobileDeviceIdAtom.get());
        }
    }

    private String getMobileDeviceId() {
        Logger.i("Get the mobile DeviceID: " + mobileDeviceIdAtom.get());
        // Returns the stored id, or "" if nothing non-empty is stored; TextUtils.isEmpty also
        // treats null as empty.
        return  !TextUtils.isEmpty(mobileDeviceIdAtom.get())?mobileDeviceIdAtom.get():"";
    }
}
