/*
 * Handles HTTP traffic to the cloud service hosts by turning each raw JSON response into a
 * CloudResponse and then routing it to the caller's callback. supportList picks the hosts this
 * adapter applies to: three taken from the current RKEnvManager URLs, plus an optional host given
 * to the constructor. parseResponse sets the type of the data field from the request's typeOfT,
 * reading it as T or as List<T> depending on the JSON. onResultSync only logs the parsed response.
 * onSuccessResultAsync sends it to the callback as a failure, as null data, or as the typed data.
 */
package com.qualerix.mobile.lib.xbase.cloudservices.adapter;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.internal.$Gson$Types;
import com.qualerix.mobile.lib.base.http.adapter.HttpAdapter;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.http.request.RequestCall;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.remotechannel.RCBaseBean;
import com.qualerix.mobile.lib.xbase.cloudservices.CloudResponse;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

public class CloudServicesAdapter extends HttpAdapter {

    /**
     * Key passed to JSONHelper.isJsonObject to choose between reading data as T or as List<T>.
     */
    private static final String DATA_KEY = "data";

    /**
     * Optional extra host; it stays null with the no-arg constructor, and then supportList adds
     * only the three environment hosts.
     */
    private String host;

    public CloudServicesAdapter() {

    }

    public CloudServicesAdapter(String host) {
        this.host = host;
    }

    @Override
    public List<String> supportList() {
        // The list is rebuilt from RKEnvManager on every call rather than cached, so it follows
        // the environment's current URLs.
        List<String> list = new ArrayList<>();
        String hostName = Uri.parse(RKEnvManager.app().getAllInUrl()).getHost();
        list.add(hostName);
        hostName = Uri.parse(RKEnvManager.app().getContactUrl()).getHost();
        list.add(hostName);
        hostName = Uri.parse(RKEnvManager.app().getAlarmOrRemindUrl()).getHost();
        list.add(hostName);
        if (!TextUtils.isEmpty(host)) {
            list.add(host);
        }
        return list;
    }

    /**
     * No shared headers, query params or body fields are added for these hosts, since all three
     * common overrides return null.
     */
    @Override
    public HashMap<String, String> commonHeaders(Uri uri) {
        return null;
    }

    @Override
    public HashMap<String, String> commonParams(Uri uri) {
        return null;
    }

    @Override
    public HashMap<String, String> commonBodys(Uri uri) {
        return null;
    }

    @Override
    public Object parseResponseBody(RequestCall requestCall, ResponseBody responseBody) throws IOException {
        return parseResponse(requestCall, responseBody);
    }

    @SuppressWarnings("unchecked")
    public CloudResponse parseResponse(RequestCall requestCall, ResponseBody responseBody) throws IOException {
        CloudResponse cloudResponse;
        // string() reads the whole body into memory and consumes it, so the body cannot be read a
        // second time after this.
        String jsonStr = responseBody.string();
        Logger.d("CloudServicesAdapter jsonStr =" + jsonStr);
        // With no target type, the JSON is parsed straight into CloudResponse without any type
        // argument for data.
        if (requestCall.getTypeOfT() == null) {
            cloudResponse = JSONHelper.fromJson(requestCall.getJsonVersion(), jsonStr, CloudResponse.class);
        } else {
            if (JSONHelper.isJsonObject(jsonStr, DATA_KEY)) {
                // parse data as T format
                cloudResponse = JSONHelper.fromJson(
                        requestCall.getJsonVersion(), jsonStr, CloudResponse.class, requestCall.getTypeOfT());
            } else {
                // parse data as List<T> format
                ParameterizedType listType = $Gson$Types.newParameterizedTypeWithOwner(null, List.class, new Type[]{requestCall.getTypeOfT()});
                // Example: a typeOfT of Foo gives the type List<Foo>, so a data array is mapped to
                // a list of Foo.
                cloudResponse = JSONHelper.fromJson(requestCall.getJsonVersion(), jsonStr, CloudResponse.class, listType);
            }
        }
        return cloudResponse;
    }

    @Override
    public Object onResultSync(RequestCall requestCall, Object rawResult) throws IOException {
        return logResponse(requestCall, (CloudResponse) rawResult);
    }

    @Override
    public void onSuccessResultAsync(RequestCall requestCall, Object rawResult, HttpCallback callback) throws IOException {
        dispatchResponse(requestCall, (CloudResponse) rawResult, callback);
    }

    /**
     * Only logs the response and hands it back unchanged; a null response is logged as empty and
     * returned as null.
     */
    public CloudResponse logResponse(RequestCall requestCall, CloudResponse response) throws IOException {
        Logger.d("RequestTag[" + requestCall.getRequestTag() + "] - Data: ", response != null ? response.toString() : "The data is empty.");
        return response;
    }

    /**
     * The data reaches the callback through an unchecked cast to D, so the callback's type must
     * agree with the request's typeOfT.
     */
    public <D> void dispatchResponse(RequestCall requestCall, CloudResponse response, HttpCallback<D> callback) throws IOException {
        if (response == null) {
            // A missing response is reported with code "-1" instead of passing null on.
            callback.onFailed("-1", "response is empty");
            return;
        }
        Logger.d("RequestTag[" + requestCall.getRequestTag() + "] - Data: ", response.toString());
        if (!response.isSuccess()) {
            // A failure passes on the server's own status code and error message.
            callback.onFailed(response.getStatusCode(), response.getErrorMessage());
        } else {
            // If typeOfT is null, no need data
            if (requestCall.getTypeOfT() == null) {
                // A success with no target type still calls onSucceed, with null data.
                Logger.d("type is null");
                callback.onSucceed(null);
            } else {
                // If typeOfT is not null, data decorates
                Object data = response.getData();
                // An RCBaseBean is stamped before delivery, with the response's device id as from
                // and its master id as to; other data types pass through untouched.
                if (data instanceof RCBaseBean) {
                    RCBaseBean entityBean = (RCBaseBean) data;
                    entityBean.setFrom(response.getDeviceId());
                    entityBean.setTo(response.getMasterId());
                }
                callback.onSucceed((D) data);
            }
        }
    }
}
