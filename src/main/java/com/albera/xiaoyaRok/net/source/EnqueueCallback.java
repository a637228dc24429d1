/*
 * Adapts Retrofit's callback for an IntentProtocol envelope to a LoadDataCallback. A reply counts
 * as successful only when both the HTTP status and the envelope code are 200; its data element is
 * then delivered as raw JSON text or parsed with Gson into the callback's declared type, and saved
 * to ConnectCache under the request URL. Other cases call onError, with code 0 unless the server
 * supplied a numeric code.
 */
package com.albera.xiaoyaRok.net.source;

import android.text.TextUtils;
import android.util.Log;

import com.albera.xiaoyaRok.net.bean.IntentProtocol;
import com.albera.xiaoyaRok.net.local.ConnectCache;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.ximalaya.ting.android.xdeviceframework.util.NetUtil;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EnqueueCallback<T> implements Callback<IntentProtocol> {
    private LoadDataCallback<T> callback;
    private Type dataType;
    private Gson gson;

    public EnqueueCallback(LoadDataCallback<T> callback) {
        this.callback = callback;
        // The data type is read once here, so the callback must be an instance of a subclass that
        // binds T, as getDataType requires.
        this.dataType = callback.getDataType();
        this.gson = new Gson();
    }

    @Override
    public void onResponse(Call<IntentProtocol> call, Response<IntentProtocol> response) {
        // The outer catch turns any exception below into a parse error, including a non-numeric
        // code from Integer.valueOf or one thrown by the caller's own onSuccess, which then also
        // gets onError.
        try {
            if (response != null && response.body() != null) {
                Log.d("getraw data", response.body().toString());
                // 判断请求是否成功
                if (!isSuccessResponse(response)) {
                    if (NetUtil.isNetworkConnected()) {
                        IntentProtocol resp = response.body();
                        // All three envelope fields must be non-empty before the server's code and
                        // message are passed on; otherwise a generic parse error is reported.
                        if (TextUtils.isEmpty(resp.desc) || TextUtils.isEmpty(resp.intentCode) || TextUtils.isEmpty(resp.code)) {
                            callback.onError(0, "数据解析异常");
                        } else {
                            int sCode = Integer.valueOf(resp.code);
                            callback.onError(sCode, resp.desc);
                        }
                    } else {
                        callback.onError(0, "网络异常，请检查网络再试一次");
                    }
                } else {
                    JsonElement responseData = response.body().getData();
                    // 处理 response , 当且仅当回应为 String 类型时，直接回调该对象
                    if (dataType == String.class) {
                        // For a String type the data element's JSON text is passed as is, so a
                        // JSON string keeps its quotes; a null data element throws here and ends
                        // in onError.
                        callback.onSuccess((T) (responseData.toString()));
                        // 存入缓存
                        ConnectCache.getInstance().saveAsync(call.request().url().toString(), responseData.toString(), dataType);
                    } else if (responseData == null || "null".equals(responseData.toString()) || responseData.toString().equals("[]")) {
                        callback.onSuccess(null);
                    } else {
                        // 解析 Object
                        T data = null;
                        try {
                            data = gson.fromJson(responseData, dataType);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (data == null) {
                            callback.onError(0, "数据解析异常");
                        } else {
                            callback.onSuccess(data);
                            // 存入缓存
                            ConnectCache.getInstance().saveAsync(call.request().url().toString(), data, callback.getDataType());
                        }
                    }
                }
            } else {
                callback.onError(0, "数据解析异常");
            }
        } catch (Exception e) {
            callback.onError(0, "数据解析异常");
        }
    }

    @Override
    public void onFailure(Call<IntentProtocol> call, Throwable t) {
        if (NetUtil.isNetworkConnected()) {
            callback.onError(0, "连接失败，请检查网络重新登录");
        } else {
            callback.onError(0, "网络异常，请检查网络再试一次");
        }
    }

    private boolean isSuccessResponse(Response<IntentProtocol> response) {
        if (200 != response.code()) {
            return false;
        }
        return "200".equals(response.body().code);
    }

}
