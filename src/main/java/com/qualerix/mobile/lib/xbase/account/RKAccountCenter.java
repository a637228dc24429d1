/*
 * A process-wide facade for account work: password and third-party login, token refresh, logout,
 * registration, verification codes, password reset and change, and profile read and update. Most
 * operations hand off to helper classes, and raw passwords are MD5-hashed here before they are
 * passed on. The signed-in User is cached in mUser and loaded lazily from RKStorageCenter by
 * isUserValid. Nearly every getter and refresh path calls isUserValid first, so the first such
 * call fills the cache. The profile fetched by getUserInfo(callback) is kept in userInfo, and
 * profile changes are announced by posting EventUserInfoChange on the default EventBus.
 */
package com.qualerix.mobile.lib.xbase.account;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.Callback;
import com.qualerix.mobile.lib.base.VoidCallback;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.thread.ThreadPoolHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.base.util.MD5Utils;
import com.qualerix.mobile.lib.database.entity.User;
import com.qualerix.mobile.lib.entity.bean.account.ThirdLoginBean;
import com.qualerix.mobile.lib.entity.event.account.EventUserInfoChange;
import com.qualerix.mobile.lib.xbase.account.bean.UserInfoBean;
import com.qualerix.mobile.lib.xbase.account.callback.IChangePasswordResultCallback;
import com.qualerix.mobile.lib.xbase.account.callback.ICheckScodeResultCallback;
import com.qualerix.mobile.lib.xbase.account.callback.IGetScodeResultCallback;
import com.qualerix.mobile.lib.xbase.account.callback.ILoginResultCallback;
import com.qualerix.mobile.lib.xbase.account.callback.ILogoutResultCallback;
import com.qualerix.mobile.lib.xbase.account.callback.IRefreshTokenCallback;
import com.qualerix.mobile.lib.xbase.account.callback.IRegisterResultCallback;
import com.qualerix.mobile.lib.xbase.account.callback.IResetPasswordResultCallback;
import com.qualerix.mobile.lib.xbase.account.callback.IUserInfoResultCallback;
import com.qualerix.mobile.lib.xbase.account.callback.IUserInfoUpdateCallback;
import com.qualerix.mobile.lib.xbase.appserver.KVMapParamsUtils;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.EventBus;

public class RKAccountCenter {

    /**
     * Null until isUserValid loads it from storage or refreshCacheUser reloads it. release() sets
     * it back to null.
     */
    private User mUser;
    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * partly built instance.
     */
    private volatile static RKAccountCenter mInstance;

    /**
     * Null until the first successful getUserInfo(callback). updateInfo patches it in place, and
     * release() leaves it untouched.
     */
    private UserInfoBean userInfo;

    /**
     * 国家和地区
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PhoneType {

        /**
         * Retention is SOURCE only, so the annotation on register's regionCode is a hint for
         * tools. Any string is accepted at runtime.
         */
        String CHINA = "+86";

        String AMERICA = "+01";

    }

    private RKAccountCenter() {

    }

    public static RKAccountCenter getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating one.
        if(mInstance == null) {
            synchronized (RKAccountCenter.class) {
                if(mInstance == null) {
                    mInstance = new RKAccountCenter();
                }
            }
        }
        return mInstance;
    }

    public static VoiceAccountHelper voiceAccount() {
        return VoiceAccountHelper.getInstance();
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void release() {
        // Clearing mUser makes the next isUserValid reload the user from storage. The cached
        // userInfo profile is kept.
        Logger.i("Start to release the device manager.");
        mUser = null;
        voiceAccount().release();
    }

    /**
     * 用户名密码登录
     *
     * @param accountName
     * @param password
     * @param callback
     */
    public void login(@NonNull String accountName, @NonNull String password,
                      @NonNull ILoginResultCallback callback) {
        // Passes isPasswordMd5 = false, so the plain password gets hashed before the login
        // request.
        login(accountName, password, false, callback);
    }

    /**
     * 用户名密码登录
     *
     * @param accountName
     * @param password
     * @param isPasswordMd5
     * @param callback
     */
    public void login(@NonNull final String accountName, @NonNull String password, boolean isPasswordMd5,
                      @NonNull ILoginResultCallback callback) {
        // With isPasswordMd5 true the password is sent as given; otherwise it is MD5-hashed first.
        // Passing an already hashed password with false would hash it twice.
        AccountAuthHelper.login(accountName, isPasswordMd5 ? password : MD5Utils.getMD5String(password),
                callback);
    }

    /**
     * 第三方登录
     *
     * @param bean
     * @param callback
     */
    public void thirdLogin(@NonNull ThirdLoginBean bean,
                           @NonNull ILoginResultCallback callback) {
        ThirdPartyLoginHelper.loginWithThirdParty(bean, callback);
    }

    /**
     * 刷新Token
     */
    public void refreshTokenIfNeed(@NonNull IRefreshTokenCallback callback) {
        // With no valid user, the callback fails at once with code "-1" and no network call is
        // made.
        if(!isUserValid()) {
            Logger.e("The user is empty.");
            callback.onRefreshTokenFailed("-1", "The user is empty.");
            return;
        }

        // 本次请求还在有效期内，就暂时不变更
        if(System.currentTimeMillis() / 1000 < mUser.getExpiresIn()) {
            Logger.d("The saved token is valid, so don't to refresh it.");
            // Even without a network refresh, the cache is reloaded from storage and services are
            // started, the same as after a refresh.
            refreshCacheUser();
            AccountAuthHelper.startServices();
            callback.onRefreshTokenSucceed();
            return;
        }
        refreshToken(callback);
    }

    /**
     * 刷新Token
     */
    public void refreshToken(@NonNull final IRefreshTokenCallback callback) {
        if(!isUserValid()) {
            Logger.e("The user is empty.");
            callback.onRefreshTokenFailed("-1", "The user is empty.");
            return;
        }

        // The refresh is queued through TokenRefreshManager with the cached refresh token. On
        // success mUser is reloaded from storage, so later getters see whatever the refresh
        // stored.
        TokenRefreshManager.getInstance().enqueueRefresh(mUser.getRefreshToken(), new IRefreshTokenCallback() {
            @Override
            public void onRefreshTokenSucceed() {
                refreshCacheUser();
                callback.onRefreshTokenSucceed();
            }

            @Override
            public void onRefreshTokenFailed(String errorCode, String message) {
                // Stored user info is cleared and the library is released before the caller hears
                // of the failure.
                RKStorageCenter.getInstance().clearUserInfo();
                BaseLibrary.release();
                callback.onRefreshTokenFailed(errorCode, message);
            }
        });
    }

    /**
     * refreshToken时使用的刷新方法，不刷新本地user
     *
     * @param callback
     */
    void refreshToken(@NonNull final String refreshToken, @NonNull final IRefreshTokenCallback callback) {
        // A valid cached user is still required here, because the fallback login below reads its
        // user name and stored password.
        if(!isUserValid()) {
            Logger.e("The user is empty.");
            callback.onRefreshTokenFailed("-1", "The user is empty.");
            return;
        }

        AccountAuthHelper.refreshToken(refreshToken, new IRefreshTokenCallback() {
            @Override
            public void onRefreshTokenSucceed() {
                callback.onRefreshTokenSucceed();
            }

            @Override
            public void onRefreshTokenFailed(String errorCode, String message) {
                // The failure message is read as JSON and its "error" field is checked.
                // "invalid_grant" is reported straight back. Any other error falls through to a
                // full login retry, whose outcome is reported as the refresh result.
                if(AccountConstant.ErrorCode.ERROR_ACCOUNT_PWD.equals(JSONHelper.getString(message, "error"))) {
                    callback.onRefreshTokenFailed(errorCode, message);
                } else {
                    // The retry login runs on the thread pool, so the callback may be called on a
                    // different thread from the one that started the refresh.
                    ThreadPoolHelper.getInstance().threadExecute(new Runnable() {
                        @Override
                        public void run() {
                            AccountAuthHelper.login(mUser.getUserName(), mUser.getPassWord(), new ILoginResultCallback() {
                                @Override
                                public void onLoginSucceed() {
                                    callback.onRefreshTokenSucceed();
                                }

                                @Override
                                public void onLoginFailed(String errorCode, String message) {
                                    callback.onRefreshTokenFailed(errorCode, message);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    /**
     * 登出
     */
    public void logout(@NonNull final ILogoutResultCallback callback) {
        // Adapts ILogoutResultCallback to the VoidCallback overload: success maps to
        // onLogoutSucceed, failure to onLogoutFailed.
        logout(new VoidCallback() {
            @Override
            public void onSucceed() {
                callback.onLogoutSucceed();
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                reportLogoutFailed(errorCode, errorMessage);
            }

            public void reportLogoutFailed(String errorCode, String errorMessage) {
                callback.onLogoutFailed(errorCode, errorMessage);
            }
        });
    }


    /**
     * 登出
     */
    public void logout(@NonNull final VoidCallback callback) {
        // Logout itself is done by AccountAuthHelper; nothing here clears mUser.
        AccountAuthHelper.performLogout(callback);
    }


    /**
     * 注册
     */
    public void register(@NonNull String accountName, @NonNull String password,
                         @NonNull String mobilePhone, @NonNull @PhoneType String regionCode,
                         @NonNull String scode, @NonNull IRegisterResultCallback callback) {
        // The password is MD5-hashed here. The helper takes scode, regionCode and mobilePhone in a
        // different order from this method's parameters.
        RegisterScodeHelper.register(accountName, MD5Utils.getMD5String(password),
                scode, regionCode, mobilePhone, callback);
    }

    /**
     * 获取验证码
     */
    public void getScode(String regionCode, @NonNull String userName, @NonNull IGetScodeResultCallback callback) {
        // regionCode is not marked @NonNull here, unlike in register.
        RegisterScodeHelper.getScode(regionCode, userName, callback);
    }

    /**
     * 校验验证码
     *
     * @param userName
     * @param scode
     * @param callback
     */
    public void checkScode(@NonNull final String userName, @NonNull final String scode,
                           @NonNull final ICheckScodeResultCallback callback) {
        // The helper takes scode before userName, the reverse of this method's parameter order.
        RegisterScodeHelper.checkScode(scode, userName, callback);
    }

    /**
     * 重置密码
     */
    public void resetPasswd(@NonNull String userName, @NonNull String password,
                            @NonNull String scode, @NonNull IResetPasswordResultCallback callback) {
        PasswordManager.resetPassword(userName,
                MD5Utils.getMD5String(password), scode, callback);
    }

    /**
     * 更改密码
     *
     * @param oldPassword
     * @param newPassword
     * @param callback
     */
    public void changePasswd(@NonNull String oldPassword,
                             @NonNull String newPassword, @NonNull final IChangePasswordResultCallback callback) {
        // The user name comes from the cache. If no valid user exists, getUserName returns "" and
        // the change is sent with an empty name.
        PasswordManager.changePassword(getUserName(),
                MD5Utils.getMD5String(oldPassword), MD5Utils.getMD5String(newPassword), callback);
    }

    public void updateInfo(String nick, @Nullable String sex, @Nullable String birthday,
                           final IUserInfoUpdateCallback callback) {
        // A null IUserInfoUpdateCallback is allowed; the adapter checks it before each call.
        updateInfo(nick, sex, birthday, new VoidCallback() {
            @Override
            public void onSucceed() {
                if(callback != null) {
                    callback.onUserInfoSucceed();
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                reportUpdateFailed(errorCode, errorMessage);
            }

            public void reportUpdateFailed(String errorCode, String errorMessage) {
                if(callback != null) {
                    callback.onUserInfoFailed(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * 更新用户信息
     *
     * @param nick
     * @param sex
     * @param birthday
     */
    public void updateInfo(final String nick, @Nullable final String sex, @Nullable final String birthday,
                           final VoidCallback callback) {
        // sex and birthday may be null. How null values are treated is left to addStringParams.
        String params = KVMapParamsUtils.buildKvMap()
                .addStringParams(AccountConstant.Key.USER_NICK, nick)
                .addStringParams(AccountConstant.Key.USER_SEX, sex)
                .addStringParams(AccountConstant.Key.USER_BIRTHDAY, birthday).build();
        UserInfoManager.getInstance().updateUserInfo(params, new IUserInfoUpdateCallback() {
            @Override
            public void onUserInfoSucceed() {
                // The caller is notified before userInfo is patched, so code inside the callback
                // still sees the old profile. The cached profile is updated only if one was
                // fetched earlier.
                if(callback != null) {
                    callback.onSucceed();
                }
                if(userInfo != null) {
                    userInfo.setBirthday(birthday);
                    userInfo.setSex(sex);
                    userInfo.setNick(nick);
                }
                // The change event is posted after the cache patch, so subscribers that read
                // getUserInfo() see the new values.
                EventBus.getDefault().post(new EventUserInfoChange());
            }

            @Override
            public void onUserInfoFailed(String errorCode, String errorMessage) {
                if(callback != null) {
                    callback.onFailed(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(final Callback<UserInfoBean> callback) {
        UserInfoManager.getInstance().getUserInfo(new IUserInfoResultCallback() {
            @Override
            public void onUserInfoSucceed(UserInfoBean userInfoBean) {
                // A null result is replaced by an empty bean, so a successful fetch never leaves
                // userInfo null and never passes null to the callback.
                if(userInfoBean == null) {
                    userInfoBean = new UserInfoBean();
                }
                RKAccountCenter.this.userInfo = userInfoBean;
                if(callback != null) {
                    callback.onSucceed(userInfoBean);
                }
                // Posted after the callback, whether or not a callback was given.
                EventBus.getDefault().post(new EventUserInfoChange());
            }

            @Override
            public void onUserInfoFailed(String errorCode, String errorMessage) {
                if(callback != null) {
                    callback.onFailed(errorCode, errorMessage);
                }
            }
        });

    }

    /**
     * 获取用户账号
     *
     * @return userName
     */
    public String getUserName() {
        // Returns "" rather than null when there is no valid user, and the same goes for getUserId
        // and getUserToken.
        if(!isUserValid()) {
            Logger.e("The uer is invalid.");
            return "";
        }
        Logger.d("Get the userName: " + mUser.getUserName());
        return mUser.getUserName();
    }

    /**
     * 获取保存的用户账号
     *
     * @return userName
     */
    public String getSaveUserName() {
        // Reads storage directly and never touches mUser, so this works after release() or when
        // the cached user is invalid.
        User user = RKStorageCenter.getInstance().getUser();
        if(user == null) {
            Logger.e("get Save user is null");
            return "";
        }
        return user.getUserName();
    }


    /**
     * 获取用户Id
     *
     * @return userId
     */
    public String getUserId() {
        if(!isUserValid()) {
            Logger.e("The uer is invalid.");
            return "";
        }
        Logger.d("Get the userId: " + mUser.getUserId());
        return mUser.getUserId();
    }


    /**
     * 获取用户token
     *
     * @return accessToken
     */
    public String getUserToken() {
        if(!isUserValid()) {
            Logger.e("The uer is invalid.");
            return "";
        }
        Logger.d("Get the accessToken.");
        return mUser.getAccessToken();
    }

    /**
     * 获取用户
     *
     * @return user
     */
    public User getUser() {
        // Unlike the string getters, this returns null when there is no valid user.
        if(!isUserValid()) {
            Logger.e("The uer is invalid.");
            return null;
        }
        Logger.d("Get the cached user.");
        return mUser;
    }

    /**
     * 校验用户
     *
     * @return isValid
     */
    public boolean isUserValid() {

        // Storage is read only while the cache is null. After that, storage changes are not seen
        // until refreshCacheUser or release() runs.
        if(mUser == null) {
            Logger.w("The cache user is empty, so get user form DB.");
            mUser = RKStorageCenter.getInstance().getUser();
        }

        // A cached user that is non-null but invalid is kept and not reloaded, so every call
        // returns false until the cache is replaced.
        if(mUser == null || mUser.isInValid()) {
            Logger.e("The user is empty.");
            return false;
        }

        return true;
    }

    /**
     * 刷新本地用户，token刷新后，触发
     */
    void refreshCacheUser() {
        Logger.d("The user info is update,so refresh it.");
        // Overwrites the cache with whatever storage holds, which may be null.
        mUser = RKStorageCenter.getInstance().getUser();
    }
}
