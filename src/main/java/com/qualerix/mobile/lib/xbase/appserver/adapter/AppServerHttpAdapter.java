/*
 * Adapts the shared HTTP layer to the app service. It names the hosts it serves and builds the
 * identity and signature headers. parseResponseBody turns a raw JSON body into a
 * MobileResponseBean. onSuccessResultAsync passes that bean to dispatchResult, which checks its
 * code, while onResultSync returns it unchanged through toResult.
 */
package com.qualerix.mobile.lib.xbase.appserver.adapter;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.internal.$Gson$Types;
import com.qualerix.mobile.lib.base.http.adapter.HttpAdapter;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.http.request.RequestCall;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.base.util.MD5Utils;
import com.qualerix.mobile.lib.base.util.SystemUtils;
import com.qualerix.mobile.lib.base.util.UUIDUtils;
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter;
import com.qualerix.mobile.lib.xbase.app.AppCenter;
import com.qualerix.mobile.lib.xbase.appserver.bean.MobileResponseBean;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

public class AppServerHttpAdapter extends HttpAdapter {

    private static final String ACCOUNT_HEADER = "Qualerix-Account";
    private static final String ACCOUNT_ID_HEADER = "Qualerix-AccountId";
    private static final String ACCOUNT_TOKEN_HEADER = "Qualerix-AccountToken";
    private static final String REQUEST_ID_HEADER = "Qualerix-RequestId";
    private static final String TIMESTAMP_HEADER = "Qualerix-Timestamp";
    private static final String PHONE_TYPE_HEADER = "Qualerix-PhoneType";
    private static final String PHONE_ID_HEADER = "Qualerix-PhoneId";
    private static final String SIGN_HEADER = "Qualerix-Sign";
    private static final String APP_KEY_HEADER = "Qualerix-AppKey";
    private static final String APP_VERSION_HEADER = "Qualerix-AppVersion";
    private static final String APP_ID_HEADER = "Qualerix-AppId";
    private static final String JSON_OBJECT_KEY = "object";

    @Override
    public Object onResultSync(RequestCall requestCall, Object bean) throws IOException {
        return toResult(requestCall, (MobileResponseBean) bean);
    }

    @Override
    public void onSuccessResultAsync(RequestCall requestCall, Object bean, HttpCallback callback) throws IOException {
        dispatchResult(requestCall, (MobileResponseBean) bean, callback);
    }

    @Override
    public Object parseResponseBody(RequestCall requestCall, ResponseBody responseBody) throws IOException {
        return parseBody(requestCall, responseBody);
    }

    /**
     * Built anew on each call from the current environment's app service URL, so a change of
     * environment takes effect on the next call.
     */
    @Override
    public List<String> supportList() {
        List<String> supportList = new ArrayList<>();
        Uri uri = Uri.parse(RKEnvManager.app().getAPPServiceUrl());
        supportList.add(uri.getHost());
        supportList.add("10.88.32.148");

        return supportList;
    }

    @Override
    public HashMap<String, String> commonHeaders(Uri uri) {
        HashMap<String, String> headerMap = new HashMap<>();
        headerMap.put(ACCOUNT_HEADER, RKAccountCenter.getInstance().getUserName());
        headerMap.put(ACCOUNT_ID_HEADER, RKAccountCenter.getInstance().getUserId());
        headerMap.put(PHONE_TYPE_HEADER, "android");
        headerMap.put(PHONE_ID_HEADER, SystemUtils.getIMEI());
        headerMap.put(REQUEST_ID_HEADER, UUIDUtils.generateUUID());
        // A fresh millisecond timestamp, and one line above it a new request id, are made on each
        // call, so the header set differs from one request to the next.
        headerMap.put(TIMESTAMP_HEADER, String.valueOf(System.currentTimeMillis()));
        headerMap.put(APP_KEY_HEADER, AppCenter.Companion.getInfo().getAppKey());

        String accountToken = RKAccountCenter.getInstance().getUserToken();
        // The sign runs over the map as it stands now, which holds the seven headers put above,
        // and the token is passed to it separately. The token, app version and app id headers are
        // put after this line, so moving a put across it changes what is signed. A missing token
        // becomes an empty string both here and in the token header.
        headerMap.put(SIGN_HEADER, MD5Utils.sign(headerMap, TextUtils.isEmpty(accountToken) ? "" : accountToken));
        headerMap.put(ACCOUNT_TOKEN_HEADER, TextUtils.isEmpty(accountToken) ? "" : accountToken);
        headerMap.put(APP_VERSION_HEADER, AppCenter.Companion.getInfo().getVersion());
        headerMap.put(APP_ID_HEADER, AppCenter.Companion.getInfo().getAppId());

        return headerMap;
    }

    /**
     * Returns null rather than an empty map; commonBodys below does the same for body fields.
     */
    @Override
    public HashMap<String, String> commonParams(Uri uri) {
        return null;
    }

    @Override
    public HashMap<String, String> commonBodys(Uri uri) {
        return null;
    }

    /**
     * Reads the whole body as one string, which consumes it, and logs the raw JSON at debug level
     * before parsing.
     */
    public MobileResponseBean parseBody(RequestCall requestCall, ResponseBody body) throws IOException {
        String jsonStr = body.string();
        Logger.d("AppServerHttpAdapter jsonStr =" + jsonStr);
        MobileResponseBean responseBean;

        // If "object" holds a JSON object, it is parsed as the requested type T. Otherwise it is
        // parsed as List<T>, unless T is String. Example: T = SuggestSpeakCategories gives
        // List<SuggestSpeakCategories>.
        if (JSONHelper.isJsonObject(jsonStr, JSON_OBJECT_KEY) || String.class.equals(requestCall.getTypeOfT())) {
            responseBean = JSONHelper.fromJson(requestCall.getJsonVersion(),
                    jsonStr, MobileResponseBean.class, requestCall.getTypeOfT());
        } else {
            // Wraps the requested type in List with no owner type, so the payload is parsed as a
            // list of the element type inside MobileResponseBean.
            ParameterizedType type = $Gson$Types.newParameterizedTypeWithOwner(null, List.class, new Type[]{
                    requestCall.getTypeOfT()
                    });
            responseBean = JSONHelper.fromJson(requestCall.getJsonVersion(),
                    jsonStr, MobileResponseBean.class, type);
        }

        return responseBean;
    }

    /**
     * Returns the bean as it is. The synchronous path makes no code check, so a failure response
     * reaches callers of onResultSync as an ordinary bean.
     */
    public MobileResponseBean toResult(RequestCall requestCall, MobileResponseBean bean) throws IOException {
        return bean;
    }

    /**
     * A null bean is passed on as a success with null data. Otherwise the code is upper-cased
     * before the compare, so "success" and "Success" both succeed. A null, empty or any other code
     * goes to onFailed with the bean's code and message. The unchecked cast relies on parseBody
     * having built the object for the type the callback expects.
     */
    @SuppressWarnings("unchecked")
    public <D> void dispatchResult(RequestCall requestCall, MobileResponseBean bean, HttpCallback<D> callback) throws IOException {
        if (bean == null) {
            callback.onSucceed(null);
            return;
        }

        String code = bean.getCode();
        if (TextUtils.isEmpty(code) || !"SUCCESS".equals(code.toUpperCase())) {
            callback.onFailed(bean.getCode(), bean.getMessage());
        } else {
            callback.onSucceed((D)bean.getObject());
        }
    }
}
