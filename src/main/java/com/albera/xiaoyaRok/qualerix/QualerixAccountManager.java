/*
 * Forwards account operations to the static QualerixMobileSDK, which owns the account state; token
 * and user id are read from it on each call, not cached. login, logout, getToken and getUserId
 * dereference QualerixMobileSDK.account with no null check, so they expect the SDK to have created
 * it. Results arrive through SDK callbacks: init and logout only log them, while login relays
 * success or the error message to the caller's XMSDKCallBack. The device nickname prefix is
 * applied both after init and after each successful login, whenever QualerixMobileSDK.device is
 * non-null.
 */
package com.albera.xiaoyaRok.qualerix;

import android.app.Application;

import com.albera.xiaoyaRok.application.XYApplication;
import com.albera.xiaoyaRok.manager.XmlySDKManager;
import com.albera.xiaoyaRok.util.LogUtil;
import com.qualerix.mobile.lib.xbase.account.callback.ILoginResultCallback;
import com.qualerix.mobile.lib.xbase.account.callback.ILogoutResultCallback;
import com.qualerix.mobile.sdk.QualerixMobileSDK;
import com.qualerix.mobile.sdk.callback.SDKInitCompletedCallback;

/**
 * Singleton facade over the account part of QualerixMobileSDK: init, third-party login, logout, token
 * and user id.
 */
public class QualerixAccountManager implements IQualerixSDKAccount{

    private static final String TAG = QualerixAccountManager.class.getSimpleName();

    private static XmlySDKManager sdkManager = null;

    private QualerixAccountManager() {}

    /**
     * The holder class is initialized once, on the first getInstance call, so exactly one instance
     * is created.
     */
    private static class SingletonHolder {
        private static final QualerixAccountManager INSTANCE = new QualerixAccountManager();
    }

    public static QualerixAccountManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 初始化SDK
     */
    public void init() {
        // The application context is cast to Application, so getMyApplicationContext must return
        // the Application itself or the cast throws ClassCastException.
        QualerixMobileSDK.init(
                (Application) XYApplication.getMyApplicationContext(),
                "YOUR_APP_KEY",
                "YOUR_APP_SECRET",
                "YOUR_ACCESS_KEY",
                new SDKInitCompletedCallback() {
                    @Override
                    public void onInitSuccess() {
                        LogUtil.logInfo(TAG, "onInitSuccess is called.");
                    }

                    @Override
                    public void onInitFailed(String errorCode, String errorMsg) {
                        LogUtil.logError(TAG, "onInitFailed errorCode=" + errorCode + " errorMsg=" + errorMsg);
                    }
                });
        // Runs as soon as init returns, whether or not onInitSuccess has been called yet, and is
        // skipped when the SDK exposes no device module.
        if(QualerixMobileSDK.device != null) {
            QualerixMobileSDK.device.setInitDeviceNickPrefix("小布-");
        }
    }

    /**
     * 第三方帐号系统登录
     **/
    public void login(String accessKey, String userId, XmlySDKManager.XMSDKCallBack callback) {
        // callback is used without a null check, so callers must pass one; on failure only
        // errorMsg reaches it and errorCode is only logged.
        QualerixMobileSDK.account.thirdpartyLogin(accessKey, userId, new ILoginResultCallback() {
            @Override
            public void onLoginSucceed() {
                LogUtil.logDebug(TAG, "onLoginSuccess is called.");
                // Same prefix as in init, applied again after each successful login.
                if(QualerixMobileSDK.device != null) {
                    QualerixMobileSDK.device.setInitDeviceNickPrefix("小布-");
                }
                // Success is reported only after the prefix step, so the caller sees the device
                // prefix already applied.
                callback.onSuccess();
            }

            @Override
            public void onLoginFailed(String errorCode, String errorMsg) {
                LogUtil.logError(TAG, "onLoginFailed errorCode=" + errorCode + " errorMsg=" + errorMsg);
                callback.onError(errorMsg);
            }
        });
    }

    /**
     * 当前用户注销接口
     */
    public void logout() {
        // The outcome is only logged; callers are not told whether logout succeeded.
        QualerixMobileSDK.account.logout(new ILogoutResultCallback() {
            @Override
            public void onLogoutSucceed() {
                LogUtil.logDebug(TAG, "onLogoutSucceed is called.");
            }

            @Override
            public void onLogoutFailed(String errorCode, String errorMsg) {
                LogUtil.logError(TAG, "onLogoutFailed errorCode=" + errorCode + " errorMsg=" + errorMsg);
            }
        });

    }

    /**
     * 获取当前认证token
     */
    public String getToken(){
        // Read from the SDK on every call, so it reflects the latest login or logout.
        return QualerixMobileSDK.account.getToken();
    }

    /**
     * 获取当前登录用户Id
     */
    public String getUserId() {
        // Read from the SDK on every call, as with getToken.
        return QualerixMobileSDK.account.getUserId();
    }


}
