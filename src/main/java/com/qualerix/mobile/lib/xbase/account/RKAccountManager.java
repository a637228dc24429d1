/*
 * Acts as the single entry point for account work: sign-in, token refresh, verification codes,
 * registration, password changes, profile data and sign-out. A lazily created singleton keeps the
 * signed-in User in memory and reloads it from UserStore whenever that copy is empty, so the
 * instance getters and token methods all depend on hasValidUser. The static request methods check
 * their inputs and report bad input synchronously through the caller's callback. They then build
 * form parameters or a serialized protobuf body, enqueue an HTTP or RAPI request, and hand the
 * result to a callback wrapper that finally calls the caller's callback. Each request path calls
 * ServerConfigProvider.init before reading ServerConfig, and each store read calls UserStore.init
 * first.
 */
package com.qualerix.mobile.lib.xbase.account;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.qualerix.mobile.lib.LibCore;
import com.qualerix.mobile.lib.base.http.HttpClient;
import com.qualerix.mobile.lib.base.http.request.HttpRequestBuilder;
import com.qualerix.mobile.lib.base.protobuf.RegisterReqPBWrap;
import com.qualerix.mobile.lib.base.protobuf.RpwReqPBWrap;
import com.qualerix.mobile.lib.base.protobuf.ScodeReqPBWrap;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.base.util.MD5Utils;
import com.qualerix.mobile.lib.base.util.SystemUtils;
import com.qualerix.mobile.lib.database.entity.User;
import com.qualerix.mobile.lib.entity.bean.account.ThirdLoginBean;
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
import com.qualerix.mobile.lib.xbase.app.AppManager;
import com.qualerix.mobile.lib.xbase.config.ServerConfig;
import com.qualerix.mobile.lib.xbase.config.ServerConfigProvider;
import com.qualerix.mobile.lib.xbase.storage.UserStore;
import com.qualerix.mobile.lib.xbase.rapi.RKRapiRequest;
import com.qualerix.mobile.lib.xbase.rapi.RapiClient;
import com.qualerix.mobile.lib.xbase.rapi.RapiParams;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The account manager is responsible for the user account management and
 * the APIs of /account, the SDK user can manage（login/logout/refresh token/register...） the user account by this class.
 * <p>
 * 账户管理类,负责账号管理及账户接口的调用,所有账户相关操作均由{@link RKAccountManager} 统一入口分发处理.
 * 其中所有账户相关的耗时操作均提供回调{@link com.qualerix.mobile.lib.xbase.account.callback} 供调用方进行操作回调处理.
 */
public class RKAccountManager {

    /**
     * Declared volatile so the double-checked locking in getInstance never lets another thread see
     * a reference to a half-built instance.
     */
    private static volatile RKAccountManager instance;
    /**
     * In-memory copy of the signed-in user; it is loaded lazily by hasValidUser, replaced by
     * refreshUser and nulled by release. The token methods read the refresh token and expiry from
     * it.
     */
    User user;
    /**
     * Package-private like user, so any class in this package can read or replace it; in this
     * class it is only read through getCachedUserInfo.
     */
    UserInfoBean userInfo;

    /**
     * Private so the only way to get an instance is getInstance.
     */
    private RKAccountManager() {

    }

    public static RKAccountManager getInstance() {
        // The first null check skips the lock on every call after the instance exists; the second
        // check, inside the lock, stops two threads that both saw null from each building an
        // instance.
        if (instance == null) {
            synchronized (RKAccountManager.class) {
                if (instance == null) {
                    instance = new RKAccountManager();
                }
            }
        }
        return instance;
    }

    /**
     * Static shortcut so callers reach the device singleton without going through the account
     * instance.
     */
    public static DeviceManager getDeviceManager() {
        return DeviceManager.getInstance();
    }

    // get cached userInfo
    // 从内存取缓存的userInfo
    private UserInfoBean getCachedUserInfo() {
        return userInfo;
    }

    /**
     * This method is used to release the account manager and clear the cached information.
     * <p>
     * 账户管理器资源释放,主要是清除内存中缓存的用户相关信息
     */
    public final void release() {
        Logger.i("Start to release the device manager.");
        // Only the memory copy is dropped, so the next hasValidUser call reads the saved user back
        // from UserStore; this does not sign the user out, which is what logout does by clearing
        // the store.
        user = null;
        DeviceManager.getInstance().clear();
    }

    /**
     * 用户登录接口
     *
     * @param phoneNum 用户名(手机号/邮箱)
     * @param password 密码
     * @param callback 回调
     */
    public static void login(@NonNull String phoneNum,
                             @NonNull String password,
                             @NonNull ILoginResultCallback callback) {
        // The password is turned into an MD5 digest before it leaves this method, so AccountApi
        // only ever gets the hash, never the plain text.
        AccountApi.login(phoneNum, MD5Utils.getMD5String(password), callback);
    }

    private static void loginEncrypted(@NonNull String phoneNum,
                                       @NonNull String password,
                                       @NonNull ILoginResultCallback callback) {
        AccountApi.login(phoneNum, MD5Utils.getMD5String(password), callback);
    }

    /**
     * 刷新Token.如果有必要的话，通过token是否过期进行验证，如果过期则走{@link #refreshToken(IRefreshTokenCallback)},并更新缓存。
     *
     * @param callback 回调
     */
    public final void refreshTokenIfExpired(@NonNull IRefreshTokenCallback callback) {
        // Checked first so user is non-null and valid before getExpiresIn is read below; an empty
        // or invalid user fails with code "-1" and no request is made.
        if (!hasValidUser()) {
            Logger.e("The user is empty.");
            callback.onRefreshTokenFailed("-1", "The user is empty.");
            return;
        }

        // If the saved token is valid, callback directly.
        if (System.currentTimeMillis() / 1000 < user.getExpiresIn()) {
            Logger.d("The saved token is valid, so don't to refresh it.");
            // The user is reloaded from the store and synced before success is reported, so the
            // caller sees the saved copy and never a stale one in memory.
            refreshUser();
            AccountApi.sync();
            callback.onRefreshTokenSucceed();
            return;
        }

        // An expired token, or one expiring this very second, goes through the full refresh path.
        refreshToken(callback);
    }

    /**
     * refresh token
     * 刷新token
     *
     * @param callback 回调
     */
    public final void refreshToken(@NonNull IRefreshTokenCallback callback) {
        // Same guard as refreshTokenIfExpired, so a direct call also fails with "-1" when there is
        // no valid user.
        if (!hasValidUser()) {
            Logger.e("The user is empty.");
            callback.onRefreshTokenFailed("-1", "The user is empty.");
            return;
        }

        // TokenRefresher gets the stored refresh token plus a wrapper that holds this manager, so
        // the refresh result can flow back here before it reaches the caller.
        TokenRefresher.getInstance().refresh(user.getRefreshToken(), new RefreshTokenCallback(this, callback));
    }

    /**
     * request refresh token
     * 显示调用刷新token接口
     *
     * @param refreshToken 刷新的token
     * @param callback     回调
     */
    final void requestRefreshToken(@NonNull String refreshToken, @NonNull IRefreshTokenCallback callback) {
        // The token sent is the refreshToken argument, not the one in user, but a valid user is
        // still required; without one the request is never built.
        if (!hasValidUser()) {
            Logger.e("The user is empty.");
            callback.onRefreshTokenFailed("-1", "The user is empty.");
            return;
        }

        // Results pass up a chain: RefreshHttpCallback handles the raw HTTP reply,
        // RefreshTokenRequestCallback holds this manager, and the caller's callback is called
        // last.
        RefreshTokenRequestCallback refreshTokenRequestCallback = new RefreshTokenRequestCallback(this, callback);
        HttpRequestBuilder requestBuilder = HttpClient.newRequest();
        // Must run before ServerConfig.getBaseUrl is read; every request method here repeats this
        // call before it builds its URL.
        ServerConfigProvider.init();
        // The OAuth refresh_token grant is sent as form parameters, with the app key and secret
        // from AppManager's config as client credentials.
        requestBuilder
                .url(ServerConfig.getBaseUrl() + "/oauth/token.do")
                .param("grant_type", "refresh_token")
                .param("client_id", AppManager.getConfig().getAppKey())
                .param("client_secret", AppManager.getConfig().getAppSecret())
                .param("refresh_token", refreshToken)
                .build()
                .enqueue(new RefreshHttpCallback(refreshTokenRequestCallback));
    }


    /**
     * This interface is used to get user scode with specified iphoneNum, in we authentication service.
     * <p>
     * 获取注册接口的支持，用户输入手机号密码之后，注册之前进行获取当前手机号对应的scode，用于注册时的验证。
     *
     * @param countryCode iphoneType
     * @param phoneNum    待获取scode的手机号
     */
    public static void getScode(String countryCode, @NonNull String phoneNum,
                                @NonNull IGetScodeResultCallback callback) {
        // The number is joined as countryCode, a hyphen, then phoneNum. For example "+01" and
        // "5550100" give "+01-5550100", and that joined string is what gets logged and sent.
        String phoneNumber = countryCode + "-" + phoneNum;
        Logger.i("do get scode phoneNum=" + phoneNumber);
        if (TextUtils.isEmpty(phoneNumber)) {
            Logger.w("given phone number is invalid");
            callback.onGetScodeFailed("-1", "phoneNum is required");
            return;
        }

        if (callback == null) {
            Logger.e("given callback is null");
            return;
        }

        // The protobuf request is marked getScode and carries a millisecond timestamp as text;
        // checkScode builds the same message type but marks it chkScode.
        ScodeReqPBWrap.ScodeReqPB getScodeReqPB = ScodeReqPBWrap.ScodeReqPB.newBuilder()
                .setReqType(ScodeReqPBWrap.ScodeReqPB.ReqType.getScode)
                .setPversion("1.0.0")
                .setTimestamp(String.valueOf(System.currentTimeMillis()))
                .setPhoneNum(phoneNumber)
                .build();
        // The serialized bytes are posted as the raw request body, not as form fields.
        byte[] data = getScodeReqPB.toByteArray();

        HttpRequestBuilder requestBuilder = HttpClient.newRequest();
        ServerConfigProvider.init();
        requestBuilder
                .url(ServerConfig.getScodeUrl())
                .body(data)
                .post()
                .build()
                .enqueue(new GetScodeCallback(callback));
    }


    // change password
    // 修改密码
    private void changePassword(@NonNull String oldPassword, @NonNull String newPassword,
                                @NonNull IChangePasswordResultCallback callback) {
        // getUserName returns an empty string when there is no valid user, so this one check
        // covers both a missing user and a user with no name; it fails with "-1" before any
        // request is built.
        if (TextUtils.isEmpty(getUserName())) {
            Logger.e("User info can't be Null.");
            callback.onChangePasswordFailed("-1", "User info can't be Null");
            return;
        }
        // Both passwords are sent exactly as passed in; no hashing happens in this method.
        RKRapiRequest request = new RKRapiRequest.Builder()
                .setAPI("com.qualerix.service.phone.chPW")
                .setAPIVersion("1.0")
                .addStringParams("oldPW", oldPassword)
                .addStringParams("newPW", newPassword)
                .setPversion("1.0.0")
                .build();
        // ChangePasswordCallback also gets newPassword, so the success path has the new value
        // without asking the caller again.
        RapiClient.getInstance().send(request, new ChangePasswordCallback(callback, newPassword));
    }

    //更新USERINFO
    private void updateUserInfo(String nick, @Nullable String sex, @Nullable String birthday,
                                IUserInfoUpdateCallback callback) {
        // sex and birthday may be null; the built parameter string is the only input checked
        // below, and a failure is reported through the wrapping callback, not straight to the
        // caller.
        String kvMap = new RapiParams.Builder()
                .put("nick", nick)
                .put("sex", sex)
                .put("birthday", birthday)
                .build();
        UserInfoRequester requester=UserInfoRequester.getInstance();
        // The wrapper keeps the submitted nick, sex and birthday along with this manager, so the
        // update result can be applied on this side before the caller's callback runs.
        IUserInfoUpdateCallback originCallback=new UpdateUserInfoCallback(this,callback,birthday,sex,nick);
        if(TextUtils.isEmpty(kvMap)){
            Logger.e("parameter can't be Null.");
            originCallback.onUserInfoFailed("-1", "parameter info can't be Null");
            return;
        }
        // Values are stored under the basic_info namespace, the same namespace fetchUserInfo reads
        // from.
        RKRapiRequest request = new RKRapiRequest.Builder()
                .setAPI("com.qualerix.service.phone.storeUserInfos")
                .setAPIVersion("1.0")
                .addStringParams("namespace","basic_info")
                .addStringParams("kvMap",kvMap)
                .setPversion("1.0.0")
                .build();
        // Results pass up a chain: UserInfoRapiCallback holds the requester, then
        // UpdateUserInfoCallback, then the caller's callback.
        RapiClient.getInstance().send(request, new UserInfoRapiCallback(requester,originCallback));
    }
    //获取USERINFO
    private void fetchUserInfo(IUserInfoResultCallback callback) {
        // The query needs no values, only the namespace; no user check is made here before
        // sending.
        UserInfoRequester requester=UserInfoRequester.getInstance();
        UserInfoResultCallback originCallback=new UserInfoResultCallback(this,callback);
        RKRapiRequest request = new RKRapiRequest.Builder()
                .setAPI("com.qualerix.service.phone.getUserInfos")
                .setAPIVersion("1.0")
                .addStringParams("namespace","basic_info")
                .setPversion("1.0.0")
                .build();
        // Results pass up a chain: UserInfoRapiQueryCallback holds the requester, then
        // UserInfoResultCallback holds this manager, then the caller's callback.
        RapiClient.getInstance().send(request, new UserInfoRapiQueryCallback(requester, originCallback));
    }

    /**
     * The method of get userName.
     * <p>
     *
     * @return the user name, or an empty string if the user is invalid.
     */
    public final String getUserName() {
        String userName;
        // hasValidUser may load the user from the store as a side effect, so this getter can touch
        // storage the first time it runs.
        if (!hasValidUser()) {
            Logger.e("The uer is invalid.");
            userName = "";
        } else {
            Logger.d("Get the userName: " + user.getUserName());
            userName = user.getUserName();
        }

        return userName;
    }

    /**
     * Reads the stored user straight from UserStore without touching or filling the in-memory user
     * field; an empty string stands for "no saved user".
     */
    private static String getSavedUserName() {
        UserStore.init();
        User savedUser = UserStore.getSavedUser();
        String userName;
        if (savedUser == null) {
            Logger.e("get Save user is null");
            userName = "";
        } else {
            userName = savedUser.getUserName();
        }
        return userName;
    }


    /**
     * The method of get userId.
     * <p>
     *
     * @return the user id, or an empty string if the user is invalid.
     */
    public final String getUserId() {
        String userId;
        // Same pattern as getUserName: an empty string, never null, stands for "no valid user".
        if (!hasValidUser()) {
            Logger.e("The uer is invalid.");
            userId = "";
        } else {
            Logger.d("Get the userId: " + user.getUserId());
            userId = user.getUserId();
        }

        return userId;
    }


    /**
     * This method is used to get the access token.
     * <p>
     * 获取当前用户的AccessToken,为避免AccessToke过期,建议调用此方法之前配合{@link #refreshTokenIfExpired(IRefreshTokenCallback)}使用
     *
     * @return the access token, or an empty string if the user is invalid.
     */
    public final String getAccessToken() {
        String accessToken;
        // No expiry check is made here; the token may be stale unless a refresh ran first.
        if (!hasValidUser()) {
            Logger.e("The uer is invalid.");
            accessToken = "";
        } else {
            Logger.d("Get the accessToken.");
            accessToken = user.getAccessToken();
        }

        return accessToken;
    }

    /**
     * 获取当前登陆用户的JavaBean
     *
     * @return the cached user, or null if the user is invalid.
     */
    public final User getUser() {
        User cachedUser;
        // Unlike the string getters, this returns null when there is no valid user, so callers
        // must check for null.
        if (!hasValidUser()) {
            Logger.e("The uer is invalid.");
            cachedUser = null;
        } else {
            Logger.d("Get the cached user.");
            cachedUser = user;
        }

        return cachedUser;
    }

    /**
     * 检验用户信息是否有效,缓存为空时从数据库读取
     *
     * @return 当前用户信息是否有效
     */
    public final boolean hasValidUser() {
        boolean hasValidUser = true;
        // The store is read only when the memory copy is null. A loaded user that is invalid is
        // kept in the field, so later calls return false without reading the store again until
        // refreshUser or release replaces it.
        if (user == null) {
            Logger.w("The cache user is empty, so get user form DB.");
            UserStore.init();
            user = UserStore.getSavedUser();
        }

        // A user counts as valid only when it is both present and not isInValid; anything else
        // makes this return false.
        if (user == null || user.isInValid()) {
            Logger.e("The user is empty.");
            hasValidUser = false;
        }
        return hasValidUser;
    }

    // refresh user info
    // 刷新user信息
    final void refreshUser() {
        Logger.d("The user info is update,so refresh it.");
        // Replaces the memory copy with whatever is stored, even null, with no validity check; the
        // next getter call then goes through hasValidUser again.
        UserStore.init();
        user = UserStore.getSavedUser();
    }

    // third party login
    // 第三方登录
    public static void loginThirdParty(@NonNull ThirdLoginBean bean, @NonNull ILoginResultCallback callback) {
        Logger.d("Start to login.");
        // An invalid bean fails right away with "ACCOUNT_FAILED", and no request is built.
        if (!bean.valid()) {
            callback.onLoginFailed("ACCOUNT_FAILED", "The params is invalid.");
            return;
        }

        HttpRequestBuilder requestBuilder = HttpClient.newRequest();
        ServerConfigProvider.init();
        // The binding request sends the third-party access key, user id, token, timestamp and sign
        // from the bean, plus this device's IMEI and the app key, as form parameters.
        requestBuilder
                .url(ServerConfig.getBaseUrl() + "/thirdCompany/bind.do")
                .param("grant_type", "password")
                .param("client_type", 1)
                .param("device_id", SystemUtils.getIMEI())
                .param("client_id", AppManager.getConfig().getAppKey())
                .param("access_key", bean.getAccessKey())
                .param("company_user_id", bean.getCompanyUserId())
                .param("token", bean.getToken())
                .param("timestamp", bean.getTimestamp())
                .param("sign", bean.getSign())
                .build()
                .enqueue(new ThirdLoginCallback(callback, bean));
    }

    /**
     * 用户注销
     *
     * @param callback 回调
     */
    public static void logout(@NonNull ILogoutResultCallback callback) {
        Logger.d("Start to logout the account.");
        // The token is read before the store is cleared, because hasValidUser may need to load the
        // user from the store to find it.
        String accessToken = RKAccountManager.getInstance().getAccessToken();
        UserStore.init();
        // The saved user is cleared before the server is contacted, so the local sign-out holds
        // even if the revoke request below fails.
        UserStore.clearSavedUser();
        LibCore.reset();

        if (TextUtils.isEmpty(accessToken)) {
            Logger.w("The session is empty.");
            // Nothing to revoke: the local sign-out above is the whole logout.
            callback.onLogoutSucceed();
            return;
        }

        //auth logout .
        HttpRequestBuilder requestBuilder = HttpClient.newRequest();
        ServerConfigProvider.init();
        // Token revocation is sent as form parameters; its result reaches the caller through
        // LogoutCallback.
        requestBuilder
                .url(ServerConfig.getBaseUrl() + "/oauth/revoke.do")
                .param("client_id", "YOUR_CLIENT_ID")
                .param("client_secret", "YOUR_CLIENT_SECRET")
                .param("token", accessToken)
                .build()
                .enqueue(new LogoutCallback(callback));

    }


    /**
     * This interface is used to register user account with given phoneNum and password,
     * in realpize, it send register request  with provided phoneNum , password and previous verification code  to  authentication service
     * <p>
     * 注册接口，主要输入用户名，密码和验证码，对信息进行注册
     */
    public static void register(@NonNull String phoneNum, @NonNull String password,
                                @NonNull String scode, @NonNull IRegisterResultCallback callback) {
        Logger.i("do register");
        // Inputs are checked in order: phone number, then password, then code. Only the first
        // empty one is reported, each with code "-1" and its own message.
        if (TextUtils.isEmpty(phoneNum)) {
            Logger.w("given phoneNum is invalid");
            callback.onRegisterFailed("-1", "The userName is empty.");
            return;
        }

        if (TextUtils.isEmpty(password)) {
            Logger.w("given password is invalid");
            callback.onRegisterFailed("-1", "The password is empty.");
            return;
        }

        if (TextUtils.isEmpty(scode)) {
            Logger.w("given scode is invalid");
            callback.onRegisterFailed("-1", "The scode is empty.");
            return;
        }

        if (callback == null) {
            Logger.e("given callback is invalid");
            return;
        }

        // The password goes into the protobuf as passed in, with the user identity and a
        // millisecond timestamp; no hashing happens here.
        RegisterReqPBWrap.RegisterReqPB registerReqPB = RegisterReqPBWrap.RegisterReqPB.newBuilder()
                .setIdentity(RegisterReqPBWrap.RegisterReqPB.Identity.user)
                .setPversion("1.0.0")
                .setTimestamp(String.valueOf(System.currentTimeMillis()))
                .setPhoneNum(phoneNum)
                .setPasswd(password)
                .setScode(scode)
                .build();
        byte[] data = registerReqPB.toByteArray();


        HttpRequestBuilder requestBuilder = HttpClient.newRequest();
        ServerConfigProvider.init();
        // Posted as a raw protobuf body to the register URL from ServerConfig.
        requestBuilder
                .url(ServerConfig.getRegisterUrl())
                .body(data)
                .post()
                .build()
                .enqueue(new RegisterCallback(callback));
    }


    /**
     * This interface is used to check scode  when user complete inputing phoneNum and verification code to register a new user,
     * in realpize, it send check scode request with provided phoneNum and verification code to  authentication service.
     * <p>
     * 检查Scode接口的支持，用户输入手机号和验证码进行注册，此接口用于验证当前验证码的合法性。
     *
     * @param scode
     */
    public static void checkScode(@NonNull String scode, @NonNull String phoneNum,
                                  @NonNull ICheckScodeResultCallback callback) {
        Logger.i("checkScode is called");
        // An empty code or an empty phone number gives the same failure, so the message does not
        // say which one was missing.
        if (TextUtils.isEmpty(scode) || TextUtils.isEmpty(phoneNum)) {
            Logger.w("given phoneNum or scode is invalid");
            callback.onCheckScodeFailed("-1", "CHECK_SCODE_RESPONSE_NULL");
            return;
        }

        if (callback == null) {
            Logger.e("given callback is null");
            return;
        }

        // Same message type and URL as getScode, but marked chkScode and carrying the code to
        // check; the phone number is sent as passed in, without a country prefix.
        ScodeReqPBWrap.ScodeReqPB getScodeReqPB = ScodeReqPBWrap.ScodeReqPB.newBuilder()
                .setReqType(ScodeReqPBWrap.ScodeReqPB.ReqType.chkScode)
                .setPversion("1.0.0")
                .setTimestamp(String.valueOf(System.currentTimeMillis()))
                .setPhoneNum(phoneNum)
                .setScode(scode)
                .build();
        byte[] data = getScodeReqPB.toByteArray();

        HttpRequestBuilder requestBuilder = HttpClient.newRequest();
        ServerConfigProvider.init();
        requestBuilder
                .url(ServerConfig.getScodeUrl())
                .body(data)
                .post()
                .build()
                .enqueue(new CheckScodeCallback(callback));

    }

    /**
     * This interface is used to reset the account password with given phoneNum, scode and new password,
     * in realpize, it send reset password request  with provided new password , phoneNum and previous verification code  to  authentication service
     * <p>
     * 重置用户密码,输入用户名(手机号),验证码和新密码,对用户密码进行重置
     *
     * @param phoneNum    手机号
     * @param newPassword 新密码
     * @param scode       验证码
     */
    private static void resetPassword(@NonNull String phoneNum, @NonNull String newPassword,
                                      @NonNull String scode, @NonNull IResetPasswordResultCallback callback) {
        Logger.i("do reset password");
        // All three input checks report the same code and message, so the caller cannot tell from
        // them which input was empty.
        if (TextUtils.isEmpty(phoneNum)) {
            Logger.e("given phone number is invalid");
            callback.onResetPasswordFailed("-1", "CHECK_SCODE_RESPONSE_NULL");
            return;
        }

        if (TextUtils.isEmpty(scode)) {
            Logger.e("given scode is invalid");
            callback.onResetPasswordFailed("-1", "CHECK_SCODE_RESPONSE_NULL");
            return;
        }

        if (TextUtils.isEmpty(newPassword)) {
            Logger.e("given new password is invalid");
            callback.onResetPasswordFailed("-1", "CHECK_SCODE_RESPONSE_NULL");
            return;
        }

        if (callback == null) {
            Logger.e("given callback is null");
            return;
        }

        // The new password is placed in the protobuf as passed in, along with the phone number,
        // code and a millisecond timestamp.
        RpwReqPBWrap.RpwReqPB rpwReqPB = RpwReqPBWrap.RpwReqPB.newBuilder()
                .setPversion("1.0.0")
                .setTimestamp(String.valueOf(System.currentTimeMillis()))
                .setPhoneNum(phoneNum)
                .setScode(scode)
                .setPasswd(newPassword)
                .build();
        byte[] data = rpwReqPB.toByteArray();

        HttpRequestBuilder requestBuilder = HttpClient.newRequest();
        ServerConfigProvider.init();
        String url = "";
        // The URL is picked by the environment name; "release" and any name not listed lead to the
        // same address, while "daily" and "sandBox" each have their own.
        switch (ServerConfig.getEnvironment()) {
            case "release":
                url = "https://account.service.example/resetpw.do";
                break;
            case "daily":
                url = "https://account.service.daily.example:30001/resetpw.do";
                break;
            case "sandBox":
                url = "https://account.service.sandbox.example:30001/resetpw.do";
                break;
            default:
                url = "https://account.service.example/resetpw.do";
        }
        Logger.d("get current reset password request url: " + url);
        // Unlike the other requests, this one does not take its URL from ServerConfig getters; it
        // uses the address chosen above.
        requestBuilder
                .url(url)
                .body(data)
                .post()
                .build()
                .enqueue(new ResetPasswordCallback(callback));

    }


    /**
     * SOURCE retention means the compiler drops this annotation, so it has no effect at run time.
     * Its String fields are implicitly public static final and can be used as plain constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PhoneType {
        String CHINA = "+86";
        String AMERICA = "+01";
    }

}
