/*
 * Static helpers that turn account and network events into one UTRequest each and hand it to the
 * uploader. Every event goes through upload, which fills the common fields from UTRequestFactory.
 * It then sets the name, the description and up to three key/value pairs before uploading.
 * initialize only forwards to the injected delegate and does nothing for null.
 */
package com.qualerix.mobile.lib.xbase.ut;

import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;
import com.qualerix.mobile.lib.xbase.ut.bean.UTRequest;
import com.qualerix.mobile.lib.xbase.ut_umen.UTUmenDelegate;

/**
 * XBase 的埋点：账号和网络事件上传到 UT 服务；统计代理（友盟）由应用注入
 */
public class RKUTCenter {

    private RKUTCenter() {
    }

    public static void initialize(UTUmenDelegate delegate) {
        if (delegate != null) {
            delegate.initialize();
        }
    }

    public static void accountLoginFailed(String errorMsg) {
        // Slots that are not needed are passed as null key/value pairs.
        upload("mobile.xbase.account.loginFailed", "登录失败", "errorMsg", errorMsg, null, null, null, null);
    }

    public static void userLogin(String userJson, String phoneInfo) {
        // 只上报用户 id，不上报 token
        upload("mobile.xbase.account.login", "用户登录", "userId", JSONHelper.getString(userJson, "userId"), "phoneInfo", phoneInfo, null, null);
    }

    /**
     * 请求头里有账号 token，不上报
     */
    public static void networkFailed(String request, String requestHeader, String response, String responseHeader, String body) {
        // requestHeader and responseHeader are accepted but never put into the event.
        upload("mobile.xbase.network.failed", "网络请求失败", "request", request, "response", response, "body", body);
    }

    public static void networkTimeout(String request, String requestHeader) {
        upload("mobile.xbase.network.timeout", "网络请求超时", "request", request, null, null, null, null);
    }

    private static void upload(String eventName, String description, String key1, String value1,
                               String key2, String value2, String key3, String value3) {
        // 上传本身的失败或超时不再上报，否则 UT 服务出错时会无休止地上报
        if (String.valueOf(value1).contains(RKEnvManager.app().getUtServerUrl())) {
            return;
        }
        UTRequest.newBuilder()
                .addUTData(UTRequestFactory.createBaseRequestData()
                        .eventName(eventName).description(description)
                        .key1(key1).value1(value1).key2(key2).value2(value2).key3(key3).value3(value3)
                        .build())
                .upload();
    }
}
