/*
 * Wraps RKAccountCenter for verification codes, registration, password changes, login and logout.
 * It adds two things on top: a shared in-progress flag that rejects a second login while one is
 * pending, and analytics plus log uploads after login and logout. Token and user id are read live
 * from RKAccountCenter rather than cached.
 */
package com.qualerix.mobile.sdk;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.base.util.MD5Utils;
import com.qualerix.mobile.lib.entity.bean.account.ThirdLoginBean;
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter;
import com.qualerix.mobile.lib.xbase.account.callback.IChangePasswordResultCallback;
import com.qualerix.mobile.lib.xbase.account.callback.ICheckScodeResultCallback;
import com.qualerix.mobile.lib.xbase.account.callback.IGetScodeResultCallback;
import com.qualerix.mobile.lib.xbase.account.callback.ILoginResultCallback;
import com.qualerix.mobile.lib.xbase.account.callback.ILogoutResultCallback;
import com.qualerix.mobile.lib.xbase.account.callback.IRegisterResultCallback;
import com.qualerix.mobile.lib.xbase.account.callback.IResetPasswordResultCallback;
import com.qualerix.mobile.lib.xbase.channel.ChannelCenter;
import com.qualerix.mobile.lib.xbase.log.LogCenter;
import com.qualerix.mobile.lib.xbase.log.LogTopic;
import com.qualerix.mobile.sdk.ut.SDKUTCenter;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Description: SDK 账户模块
 */
public final class SDKAccountManager {

    // 当前是否正在登录
    private AtomicBoolean isLogin = new AtomicBoolean(false);

    /**
     * Only created from QualerixMobileSDK after verification; a saved token from an earlier session
     * restarts the channel service without a fresh login.
     */
    SDKAccountManager() {
        if (!TextUtils.isEmpty(getToken())) {
            ChannelCenter.getInstance().startService();
        }
    }

    /**
     * 获取验证码
     *
     * @param phone：手机
     */
    @Deprecated
    public void getScode(@NonNull String phone, @NonNull IGetScodeResultCallback callback) {
        // Always uses the fixed region code "+86"; getScodeWithRegionCode lets the caller choose
        // it.
        RKAccountCenter.getInstance().getScode("+86", phone, callback);
    }

    /**
     * 获取验证码
     *
     * @param phone：手机
     */
    public void getScodeWithRegionCode(@NonNull String phone, @NonNull String regionCode, @NonNull IGetScodeResultCallback callback) {
        // Note the argument order for RKAccountCenter: region code first, then phone.
        RKAccountCenter.getInstance().getScode(regionCode, phone, callback);
    }

    /**
     * 验证验证码
     *
     * @param phone
     * @param sCode
     * @param callback
     */
    public void checkScode(@NonNull String phone, @NonNull String sCode, @NonNull ICheckScodeResultCallback callback) {
        RKAccountCenter.getInstance().checkScode(phone, sCode, callback);
    }

    /**
     * 注册
     *
     * @param mobile         手机号码
     * @param password       密码
     * @param sCode          短信验证码
     * @param nickName       昵称
     * @param callback
     */
    public void register(@NonNull String mobile, @NonNull String password,
                         @NonNull String sCode, @NonNull String nickName,
                         @NonNull String regionCode,
                         @NonNull IRegisterResultCallback callback) {
        RKAccountCenter.getInstance().register(mobile, password, sCode, nickName, regionCode, callback);
    }

    /**
     * 登录
     *
     * @param account：手机帐号
     * @param password：登录密码
     */
    public void login(@NonNull String account, @NonNull String password, @NonNull ILoginResultCallback callback) {
        // isLogin is shared with thirdpartyLogin, so a pending login of either kind rejects the
        // other with ERROR_LOGIN_FAILED. The flag is cleared only inside the result callbacks, so
        // it stays set until RKAccountCenter reports back.
        if (isLogin.get()) {
            Logger.d("请勿短时间内多次登录");
            callback.onLoginFailed("ERROR_LOGIN_FAILED", "请勿短时间内多次登录");
        } else {
            isLogin.set(true);
            RKAccountCenter.getInstance().login(account, password, new ILoginResultCallback() {
                @Override
                public void onLoginSucceed() {
                    isLogin.set(false);
                    // The caller is notified first. The user id and user for tracking and the log
                    // upload are read from RKAccountCenter afterwards, once it holds the new
                    // session.
                    callback.onLoginSucceed();

                    // 埋点账号登录
                    SDKUTCenter.accountLogin(RKAccountCenter.getInstance().getUserId());

                    LogCenter.Companion.getInstance()
                            .upload(LogTopic.ACCOUNT, "login", RKAccountCenter.getInstance().getUser().toJson());
                }

                @Override
                public void onLoginFailed(String errorCode, String errorMsg) {
                    isLogin.set(false);
                    callback.onLoginFailed(errorCode, errorMsg);
                }
            });
        }
    }

    /**
     * 修改密码
     */
    public void changePasswd(@NonNull String sCode, @NonNull String phone,
                             @NonNull IChangePasswordResultCallback callback) {
        RKAccountCenter.getInstance().changePasswd(sCode, phone, callback);
    }

    /**
     * 重置密码
     *
     * @param newPassword 新密码
     * @param sCode       短信验证码
     */
    public void resetPasswd(@NonNull String password, @NonNull String newPassword,
                            @NonNull String sCode,
                            @NonNull IResetPasswordResultCallback callback) {
        // Only newPassword is MD5-hashed here; password is passed on as given.
        RKAccountCenter.getInstance().resetPasswd(password, MD5Utils.getMD5String(newPassword), sCode, callback);
    }

    /**
     * 第三方登录
     *
     * @param companyUserId ：第三方用户id
     * @param token: 第三方的用户token
     * @param callback
     */
    public void thirdpartyLogin(@NonNull String companyUserId, @NonNull String token, @NonNull ILoginResultCallback callback) {
        if (isLogin.get()) {
            Logger.d("请勿短时间内多次登录");
            callback.onLoginFailed("ERROR_LOGIN_FAILED", "请勿短时间内多次登录");
        } else {
            isLogin.set(true);
            // The sign is built from the appKey and appSecret stored by QualerixMobileSDK.init,
            // and the access key comes from the same place, so init must have run first.
            ThirdLoginBean thirdLoginBean = ThirdLoginBean
                    .newBuilder()
                    .accessKey(QualerixMobileSDK.getAccessKey())
                    .companyUserId(companyUserId)
                    .token(token)
                    .sign(QualerixMobileSDK.getAppKey(), QualerixMobileSDK.getAppSecret())
                    .build();
            RKAccountCenter.getInstance()
                    .thirdLogin(thirdLoginBean, new ILoginResultCallback() {
                        @Override
                        public void onLoginSucceed() {
                            isLogin.set(false);
                            callback.onLoginSucceed();

                            // 埋点账号登录
                            SDKUTCenter.accountTokenLogin(RKAccountCenter.getInstance().getUserId());

                            LogCenter.Companion.getInstance()
                                    .upload(LogTopic.ACCOUNT, "login/thirdParty", RKAccountCenter.getInstance().getUser().toJson());
                        }

                        @Override
                        public void onLoginFailed(String errorCode, String errorMsg) {
                            isLogin.set(false);
                            callback.onLoginFailed(errorCode, errorMsg);
                        }
                    });
        }
    }

    /**
     * 登出
     */
    public void logout(@NonNull final ILogoutResultCallback callback) {
        // Tracking and the upload run right after the logout request, not in its callback, so they
        // read whatever user id and user RKAccountCenter holds at that moment.
        RKAccountCenter.getInstance().logout(callback);
        // 埋点账号登出
        SDKUTCenter.accountLogout(RKAccountCenter.getInstance().getUserId());

        // The user is serialized through JSONHelper here, not through the user's own toJson as in
        // the login callbacks.
        LogCenter.Companion.getInstance()
                .upload(LogTopic.ACCOUNT, "logout", JSONHelper.toJson(RKAccountCenter.getInstance().getUser()));
    }

    /**
     * Read live on each call; the constructor uses an empty or null result to decide not to start
     * the channel service.
     */
    public String getToken() {
        return RKAccountCenter.getInstance().getUserToken();
    }

    public String getUserId() {
        return RKAccountCenter.getInstance().getUserId();
    }

}
