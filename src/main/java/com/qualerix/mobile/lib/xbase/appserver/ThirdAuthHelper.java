/*
 * Manages third-party authorization for the current device. It fetches a platform's OAuth settings
 * and stored token, saves and removes bindings, forwards OAuth redirect results, and uses the
 * fetched app id and secret to set up two music SDKs. Most methods resolve the device from
 * RKDeviceCenter, serialize a request bean to JSON, send it, and adapt the HTTP callback to the
 * caller's callback while logging failures. The deprecated methods wrap the Callback-based ones so
 * that older callback interfaces keep working. initXMLY and initKuGou build on getThirdOauthInfo,
 * so SDK setup happens only after that request succeeds with usable credentials.
 */
package com.qualerix.mobile.lib.xbase.appserver;

import android.app.Application;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.kugou.kgmusicsdk.KGMusicSDK;
import com.qualerix.mobile.lib.base.Callback;
import com.qualerix.mobile.lib.base.VoidCallback;
import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.auth.ThirdOauthInfoBean;
import com.qualerix.mobile.lib.entity.bean.auth.ThirdOauthToken;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter;
import com.qualerix.mobile.lib.xbase.appserver.bean.ThirdOauthBindBean;
import com.qualerix.mobile.lib.xbase.appserver.bean.ThirdOauthRequestBean;
import com.qualerix.mobile.lib.xbase.appserver.callback.IGetThirdOauthInfoCallback;
import com.qualerix.mobile.lib.xbase.appserver.callback.IGetThirdOauthTokenCallback;
import com.qualerix.mobile.lib.xbase.appserver.callback.Thirdauth.IGetThirdAuthInfoCallback;
import com.qualerix.mobile.lib.xbase.appserver.callback.Thirdauth.IUnbindAuthCallback;
import com.qualerix.mobile.lib.xbase.appserver.callback.Thirdauth.IUploadThirdAuthCallback;
import com.qualerix.mobile.lib.xbase.device.RKDeviceCenter;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ThirdAuthHelper {

    /**
     * Query parameter names for the GET requests below. type, info, deviceTypeId and token go to
     * the redirect-URI binding upload; token and state go to getJDSmartCloudAuth; state goes to
     * the OAuth redirect forward.
     */
    private static final String KEY_TYPE = "type";
    private static final String KEY_INFO = "info";
    private static final String KEY_DEVICE_TYPE_ID = "deviceTypeId";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_STATE = "state";
    private static final String KEY_CODE = "token";
    /**
     * Public path appended to the homebase URL, not the app service URL, in getJDSmartCloudAuth.
     */
    public static final String THIRD_GET_AUTH_INFO = "/third/getThirdAuthByAccount.do";
    /**
     * Error codes this class creates itself. TOKEN_INVALID is also used as the message when no
     * user token is available.
     */
    private static final String UPLOAD_FAILED = "UPLOAD_FAILED";
    private static final String TOKEN_INVALID = "TOKEN_INVALID";

    /**
     * Volatile plus the locked second check in getInstance keeps concurrent first calls to a
     * single instance. The private constructor makes getInstance the only way to obtain one.
     */
    private static volatile ThirdAuthHelper mInstance = null;

    private ThirdAuthHelper() {
    }

    public static ThirdAuthHelper getInstance() {
        if (mInstance == null) {
            synchronized (ThirdAuthHelper.class) {
                if (mInstance == null) {
                    mInstance = new ThirdAuthHelper();
                }
            }
        }

        return mInstance;
    }

    /**
     * @see #getThirdOauthToken(String, Callback)
     */
    @Deprecated
    public void getThirdOauthToken(String platform, final String deviceTypeId, String deviceId,
                                   final IGetThirdOauthTokenCallback callback) {
        // Passes the given ids straight through, skipping the current-device lookup, and maps
        // results to the old interface. A null callback makes both outcomes silent.
        getThirdOauthToken(platform, deviceTypeId, deviceId, new Callback<ThirdOauthToken>() {
            @Override
            public void onSucceed(ThirdOauthToken data) {
                handleSucceed(data);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                handleFailed(errorCode, errorMsg);
            }

            protected void handleSucceed(ThirdOauthToken data) {
                if (callback != null) {
                    callback.onGetThirdOauthTokenSucceed(data);
                }
            }

            protected void handleFailed(String errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onGetThirdOauthTokenFailed(errorCode, errorMsg);
                }
            }
        });

    }

    /**
     * 当前设备非空且其 id 和 typeId 不为空时,
     * 获取一个和当前设备关联的第三方软件的 token信息, 否则回调失败
     *
     * @param platform 第三方软件名称
     */
    public void getThirdOauthToken(String platform, Callback<ThirdOauthToken> callback) {
        // The device, its type id and its id must all be present. Any gap, for example a device
        // whose id is empty, falls through to a single failure with code "-1". That failure calls
        // the callback without a null check, unlike the four-argument overload.
        RKDevice curDevice = RKDeviceCenter.getInstance().getCurrentDevice();
        if (curDevice != null) {
            String deviceTypeId = curDevice.getDevice_type_id();
            if (!TextUtils.isEmpty(deviceTypeId)) {
                String deviceId = curDevice.getId();
                if (!TextUtils.isEmpty(deviceId)) {
                    getThirdOauthToken(platform, deviceTypeId, deviceId, callback);
                    return;
                }
            }
        }
        callback.onFailed("-1", "deviceTypeId or deviceId is empty");
    }

    /**
     * 获取一个和指定设备关联的第三方软件的 token信息
     *
     * @param platform 第三方软件名称
     */
    public void getThirdOauthToken(String platform, String deviceTypeId, String deviceId,
                                   final Callback<ThirdOauthToken> callback) {

        // Device type and platform go through the constructor, and the device id is set
        // afterwards. The info request below builds the same bean without a device id.
        ThirdOauthRequestBean bean = new ThirdOauthRequestBean(deviceTypeId, platform);
        bean.setDeviceId(deviceId);

        HttpRequest.post()
                .url(RKEnvManager.app().getAPPServiceUrl() + "/v2.2/thirdParty/token/info")
                .jsonStr(JSONHelper.toJson(bean))
                .callbackOnUiThread()
                .build()
                .enqueue(ThirdOauthToken.class, new HttpCallback<ThirdOauthToken>() {
                    @Override
                    public void onSucceed(ThirdOauthToken data) {
                        handleSucceed(data);
                    }

                    @Override
                    public void onFailed(@NotNull String errorCode, @NotNull String errorMsg) {
                        Logger.e("thirdOauth failed ErrorCode: " + errorCode + " ;ErrorMag: " + errorMsg);
                        if (callback != null) {
                            callback.onFailed(errorCode, errorMsg);
                        }
                    }

                    protected void handleSucceed(ThirdOauthToken data) {
                        // The token itself is not written to the log
                        Logger.d("getThirdOauthToken success");
                        // A null body counts as failure. With a non-null callback, null data gives
                        // onFailed("-1", "thirdOauthToken is empty"), while any non-null token
                        // reaches onSucceed.
                        if (data == null && callback != null) {
                            callback.onFailed("-1", "thirdOauthToken is empty");
                        } else {
                            if (callback != null) {
                                callback.onSucceed(data);
                            }
                        }

                    }
                });
    }


    /**
     * @see #getThirdOauthInfo(String, String, Callback)
     */
    @Deprecated
    public void getThirdOauthInfo(String platform, String deviceTypeId, final IGetThirdOauthInfoCallback callback) {

        // Unlike the deprecated token wrapper, this one calls the old callback without a null
        // check, so a callback must be given.
        getThirdOauthInfo(platform, deviceTypeId, new Callback<ThirdOauthInfoBean>() {
            @Override
            public void onSucceed(@Nullable ThirdOauthInfoBean data) {
                handleSucceed(data);
            }

            @Override
            public void onFailed(@NotNull String errorCode, @NotNull String errorMsg) {
                handleFailed(errorCode, errorMsg);
            }

            protected void handleSucceed(@Nullable ThirdOauthInfoBean data) {
                callback.onGetThirdOauthInfoSucceed(data);
            }

            protected void handleFailed(String errorCode, String errorMsg) {
                callback.onGetThirdOauthInfoFailed(errorCode, errorMsg);
            }
        });
    }

    /**
     * 获取第三方软件的授权信息, 如 重定向的地址 和 appId
     *
     * @param platform 第三方软件名称
     */
    public void getThirdOauthInfo(String platform, String deviceTypeId,
                                  final Callback<ThirdOauthInfoBean> callback) {
        // Only device type and platform are sent; no device id is set on the bean.
        ThirdOauthRequestBean bean = new ThirdOauthRequestBean(deviceTypeId, platform);

        HttpRequest.post()
                .url(RKEnvManager.app().getAPPServiceUrl() + "/v2.1/thirdParty/oauth/info")
                .jsonStr(JSONHelper.toJson(bean))
                .callbackOnUiThread()
                .build()
                .enqueue(ThirdOauthInfoBean.class, new HttpCallback<ThirdOauthInfoBean>() {
                    @Override
                    public void onSucceed(ThirdOauthInfoBean data) {
                        handleSucceed(data);
                    }

                    @Override
                    public void onFailed(@NotNull String errorCode, @NotNull String errorMsg) {
                        Logger.e("thirdOauth failed ErrorCode: " + errorCode + " ;ErrorMag: " + errorMsg);
                        if (callback != null) {
                            callback.onFailed(errorCode, errorMsg);
                        }
                    }

                    protected void handleSucceed(ThirdOauthInfoBean data) {
                        // The info contains the app secret, so it is not written to the log
                        Logger.d("getThirdOauthInfo success");
                        // A null body is passed through to onSucceed here rather than turned into
                        // a failure. Callers such as initXMLY and initKuGou therefore check for
                        // null themselves.
                        if (callback != null) {
                            callback.onSucceed(data);
                        }
                    }
                });
    }

    /**
     * Two groups of overloads share this name. This one sends the binding straight to the
     * platform's redirect URI, while the ones taking a VoidCallback save it through the app
     * server.
     */
    public void uploadThirdAuthBind(@NonNull String type, @NonNull String info,
                                    @NonNull ThirdOauthInfoBean thirdOauthInfoBean,
                                    @NonNull String deviceTypeId,
                                    @NonNull final IUploadThirdAuthCallback callback) {
        // Requires a signed-in user. With no user token, the call fails at once with TOKEN_INVALID
        // and no request is sent.
        String token = RKAccountCenter.getInstance().getUserToken();
        if (TextUtils.isEmpty(token)) {
            Logger.e("The token is invalid.");
            callback.onFailed(TOKEN_INVALID, TOKEN_INVALID);
            return;
        }
        // The request goes to the redirect URI from the fetched OAuth settings rather than to the
        // app service. It carries the user token, binding type, info and device type as query
        // parameters. Unlike the app service calls, no callbackOnUiThread is set here.
        HttpRequest.get()
                .url(thirdOauthInfoBean.getBaseRedirectUri())
                .param(KEY_TOKEN, token)
                .param(KEY_TYPE, type)
                .param(KEY_INFO, info)
                .param(KEY_DEVICE_TYPE_ID, deviceTypeId)
                .build().enqueue(new HttpCallback<String>() {

            @Override
            public void onSucceed(String data) {
                handleSucceed(data);
            }

            @Override
            public void onFailed(@NotNull String errorCode, @NotNull String errorMsg) {
                Logger.w("Upload the thirdAuth info is failed; errorCode: " + errorCode + " ;errorMsg : " + errorMsg);
                callback.onFailed(errorCode, errorMsg);
            }

            protected void handleSucceed(String data) {
                Logger.d("Upload the thirdAuth info is complete. Data: " + data);
                // A transport success is not enough. The body must carry a success field that
                // JSONHelper reads as true; otherwise the caller gets UPLOAD_FAILED.
                boolean isSuccess = JSONHelper.getBoolean(data, "success");
                if (!isSuccess) {
                    Logger.w("The upload third auth data is invalid.");
                    callback.onFailed(UPLOAD_FAILED, "The upload third auth data is invalid.");
                } else {
                    Logger.d("Upload the thirdAuth info is succeed. Data: " + data);
                    callback.onSucceed();
                }
            }
        });
    }

    /**
     * Forwards an OAuth authorization code and state to the redirect URI from the fetched
     * settings, and reports the parsed result to the callback.
     */
    public void uploadThirdAuthCallback(@NonNull String code, @NonNull String state,
                                        @NonNull ThirdOauthInfoBean thirdOauthInfoBean,
                                        @NonNull final IUploadThirdAuthCallback callback) {
        // Builds the redirect URL by hand, so code and state are appended exactly as given. For
        // example, a base of <uri> with code abc and state s1 yields <uri>?code=abc&state=s1.
        StringBuilder sb = new StringBuilder();
        sb.append(thirdOauthInfoBean.getBaseRedirectUri())
                .append("?")
                .append("code")
                .append("=")
                .append(code)
                .append("&")
                .append(KEY_STATE)
                .append("=")
                .append(state);
        HttpRequest.get()
                .url(sb.toString())
                .build()
                .enqueue(new HttpCallback<String>() {

                    @Override
                    public void onSucceed(String data) {
                        handleSucceed(data);
                    }

                    @Override
                    public void onFailed(@NotNull String errorCode, @NotNull String errorMsg) {
                        Logger.w("Upload the thirdAuth info is failed; errorCode: " + errorCode + " ;errorMsg : " + errorMsg);
                        callback.onFailed(errorCode, errorMsg);
                    }

                    protected void handleSucceed(String data) {
                        Logger.d("Upload the thirdAuth info is complete. Data: " + data);
                        // Same acceptance rule as the binding upload: only a success field read as
                        // true reports success, and anything else becomes UPLOAD_FAILED.
                        boolean isSuccess = JSONHelper.getBoolean(data, "success");
                        if (!isSuccess) {
                            Logger.w("The upload thirdAuth data is invalid.");
                            callback.onFailed(UPLOAD_FAILED, "The upload third auth data is invalid.");
                        } else {
                            callback.onSucceed();
                        }
                    }
                });
    }

    /**
     * @see #unbindThirdAuth(String, VoidCallback)
     */
    @Deprecated
    public void unbindThirdAuth(@NonNull final String platform, @NonNull final IUnbindAuthCallback callback) {
        // Adapts the old unbind callback to VoidCallback by forwarding both outcomes unchanged.
        unbindThirdAuth(platform, new VoidCallback() {
            @Override
            public void onSucceed() {
                callback.onSucceed();
            }

            @Override
            public void onFailed(@NotNull String errorCode, @NotNull String errorMsg) {
                handleFailed(errorCode, errorMsg);
            }

            protected void handleFailed(@NotNull String errorCode, @NotNull String errorMsg) {
                callback.onFailed(errorCode, errorMsg);
            }
        });
    }

    /**
     * 解绑第三方软件
     *
     * @param platform 第三方软件名称
     * @param callback 解绑结果回调
     */
    public void unbindThirdAuth(@NonNull final String platform, @NonNull final VoidCallback callback) {
        // The device type is read from the current device at call time. No device id is set, so
        // the unbind request carries only platform and device type.
        ThirdOauthRequestBean bean = new ThirdOauthRequestBean(RKDeviceCenter.getInstance().getCurrentDeviceType(), platform);

        HttpRequest.post()
                .url(RKEnvManager.app().getAPPServiceUrl() + "/v2.1/thirdParty/unbind")
                .jsonStr(JSONHelper.toJson(bean))
                .build()
                .enqueue(String.class, new HttpCallback<String>() {
                    @Override
                    public void onSucceed(String data) {
                        handleSucceed(data);
                    }

                    @Override
                    public void onFailed(@NotNull String errorCode, @NotNull String errorMsg) {
                        Logger.e(platform + " unbindthirdauth failed ErrorCode: " + errorCode + " ;ErrorMag: " + errorMsg);
                        callback.onFailed(errorCode, errorMsg);
                    }

                    // Any response that reaches onSucceed counts as unbound, and the body is not
                    // inspected. No callbackOnUiThread is set, so the callback runs on the HTTP
                    // layer's default delivery thread.
                    protected void handleSucceed(String data) {
                        Logger.d(platform + " unbindthirdauth success");
                        callback.onSucceed();
                    }
                });
    }

    public void getJDSmartCloudAuth(String token, String state, @NonNull final IGetThirdAuthInfoCallback callback) {
        // Uses the homebase URL rather than the app service URL, and passes token and state
        // through as query values without checking whether they are empty.
        HttpRequest.get()
                .url(RKEnvManager.app().getHomebaseUrl() + THIRD_GET_AUTH_INFO)
                .param(KEY_TOKEN, token)
                .param(KEY_STATE, state)
                .build().enqueue(new HttpCallback<String>() {

            @Override
            public void onSucceed(String data) {
                handleSucceed(data);
            }

            @Override
            public void onFailed(@NotNull String errorCode, @NotNull String errorMsg) {
                Logger.w("Get the JDSmart Cloud Auth info is failed; errorCode: " + errorCode + " ;errorMsg : " + errorMsg);
                callback.onFailed(errorCode, errorMsg);
            }

            protected void handleSucceed(String data) {
                Logger.d("Get the JDSmart Cloud Auth info is complete. Data: " + data);
                // The raw response string is handed over unparsed, so callers must read it
                // themselves.
                callback.onSucceed(data);
            }
        });
    }


    public void initXMLY(final Application application) {
        // The platform name is the fixed literal "XMLY", and the device type comes from the
        // current device. A failure is only logged and there is no callback, so callers cannot
        // learn whether setup ran.
        getThirdOauthInfo("XMLY",
                RKDeviceCenter.getInstance().getCurrentDeviceType(),
                new Callback<ThirdOauthInfoBean>() {
                    @Override
                    public void onSucceed(ThirdOauthInfoBean data) {
                        handleSucceed(data);
                    }

                    @Override
                    public void onFailed(@NotNull String errorCode, @NotNull String errorMsg) {
                        Logger.e("initXMLY getThirdOauth failed ErrorCode: " + errorCode + " ;ErrorMag: " + errorMsg);
                    }

                    protected void handleSucceed(ThirdOauthInfoBean thirdOauthInfoBean) {
                        // Setup runs only for a non-null bean that passes isDataValid; anything
                        // else is logged and dropped.
                        if (thirdOauthInfoBean != null && thirdOauthInfoBean.isDataValid()) {
                            initXMLYSdk(application, thirdOauthInfoBean);
                        } else {
                            Logger.d("The xmly thirdOauthInfoBean is null or invalid");
                        }
                    }
                });
    }

    private void initXMLYSdk(Application application, ThirdOauthInfoBean thirdOauthInfoBean) {
        // Configures the shared CommonRequest instance in this order: the app id as the app key,
        // the application package name as the pack id, init with the app secret, and finally HTTPS
        // switched on.
        CommonRequest mXimalaya = CommonRequest.getInstanse();
        mXimalaya.setAppkey(thirdOauthInfoBean.getBaseAppId());
        mXimalaya.setPackid(application.getPackageName());
        mXimalaya.init(application, thirdOauthInfoBean.getBaseAppSecret());
        CommonRequest.getInstanse().setUseHttps(true);
    }


    public void initKuGou() {
        // Passes a null callback, so results are only logged.
        initKuGou(null);
    }

    /**
     * Fetches the "KUGOU" OAuth settings for the current device type and registers KGMusicSDK with
     * them. The optional callback hears whether registration happened.
     */
    public void initKuGou(final VoidCallback callback) {
        getThirdOauthInfo("KUGOU",
                RKDeviceCenter.getInstance().getCurrentDeviceType(),
                new Callback<ThirdOauthInfoBean>() {
                    @Override
                    public void onSucceed(@Nullable ThirdOauthInfoBean data) {
                        handleSucceed(data);
                    }

                    @Override
                    public void onFailed(@NotNull String errorCode, @NotNull String errorMsg) {
                        Logger.e("initKuGou getThirdOauth failed ErrorCode: " + errorCode + " ;ErrorMag: " + errorMsg);
                        if (callback != null) {
                            callback.onFailed(errorCode, errorMsg);
                        }
                    }

                    protected void handleSucceed(@Nullable ThirdOauthInfoBean thirdOauthInfoBean) {
                        // Registration needs both the app id and the secret to be non-empty. A
                        // null bean, or either value empty, reports "-1" to the callback instead.
                        // The current device id passed to the register call is read when the
                        // response arrives, and the last two arguments are empty strings.
                        if (thirdOauthInfoBean != null
                                && !TextUtils.isEmpty(thirdOauthInfoBean.getBaseAppId())
                                && !TextUtils.isEmpty(thirdOauthInfoBean.getBaseAppSecret())) {
                            KGMusicSDK.sharedInstance().registerWithAppID(thirdOauthInfoBean.getBaseAppId(),
                                    thirdOauthInfoBean.getBaseAppSecret(),
                                    RKDeviceCenter.getInstance().getCurrentDeviceId(),
                                    "", "");
                            if (callback != null) {
                                callback.onSucceed();
                            }
                        } else {
                            Logger.d("kugou thirdOauthInfoBean is null or invalid");
                            if (callback != null) {
                                callback.onFailed("-1", "kugou thirdOauthInfoBean is null or invalid");
                            }
                        }
                    }
                });
    }

    public void uploadThirdAuthBind(@NonNull String platform,
                                    @NonNull final String info, final VoidCallback callback) {
        // Resolves the current device and forwards its type id and id to the five-argument
        // overload. If the device is missing or either value is empty, the failure message
        // includes the device's string form, which reads null when there is no device.
        RKDevice currentDevice = RKDeviceCenter.getInstance().getCurrentDevice();
        if (currentDevice != null) {
            String deviceTypeId = currentDevice.getDevice_type_id();
            if (!TextUtils.isEmpty(deviceTypeId)) {
                String deviceId = currentDevice.getId();
                if (!TextUtils.isEmpty(deviceId)) {
                    uploadThirdAuthBind(platform, deviceTypeId, deviceId, info, callback);
                    return;
                }
            }
        }

        if (callback != null) {
            callback.onFailed("-1", "uploadThirdAuthBind device is empty: " + currentDevice);
        }

    }

    public void uploadThirdAuthBind(@NonNull String platform, @NonNull String deviceTypeId,
                                    @NonNull String deviceId, @NonNull final String info,
                                    final VoidCallback callback) {
        // Checked again here because this overload is public and can be called directly. An empty
        // type id or id fails with "-1", with both values in the message.
        if (TextUtils.isEmpty(deviceTypeId) || TextUtils.isEmpty(deviceId)) {
            if (callback != null) {
                callback.onFailed("-1", "uploadThirdAuthBind device is empty: "
                        + deviceTypeId + " " + deviceId);
            }
            return;
        }

        // The bean carries the device type id, device id, platform and info string, and is sent as
        // JSON to the token save endpoint.
        ThirdOauthBindBean thirdOauthBindBean = new ThirdOauthBindBean(
                deviceTypeId, deviceId, platform, info);

        HttpRequest.post()
                .url(RKEnvManager.app().getAPPServiceUrl()
                        + "/v2.1/thirdParty/token/save")
                .jsonStr(JSONHelper.toJson(thirdOauthBindBean))
                .callbackOnUiThread()
                .build()
                .enqueue(String.class, new HttpCallback<String>() {
                    @Override
                    public void onSucceed(String data) {
                        handleSucceed(data);
                    }

                    @Override
                    public void onFailed(@NotNull String errorCode, @NotNull String errorMsg) {
                        Logger.e("uploadThirdAuthBind failed ErrorCode: " + errorCode + " ;ErrorMag: " + errorMsg);
                        if (callback != null) {
                            callback.onFailed(errorCode, errorMsg);
                        }
                    }

                    // Success is reported for any delivered response. Unlike the redirect-URI
                    // uploads, no success field is checked.
                    protected void handleSucceed(String data) {
                        Logger.d("uploadThirdAuthBind success data = " + data);
                        if (callback != null) {
                            callback.onSucceed();
                        }
                    }
                });
    }

}
