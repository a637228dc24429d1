/*
 * Builds the body for POST and for its subclasses DeleteRequest and PutRequest. The contentType
 * field picks one of three encoders: a form built from the body map, a JSON string, or raw octet
 * bytes. jsonStr() and protobuf() store their data and switch the type, while body() only adds to
 * the map. The choice is made when buildRequestBody() runs, so the last type set before build()
 * decides the encoding.
 */
package com.qualerix.mobile.lib.base.http.request;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.base.util.MapUtils;

import java.util.Arrays;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 *  POST 请求Builder，它可以通过此进行传具体类型，如果传参Json、文件等，都可以有此实现
 */

public class PostRequest<T extends PostRequest> extends BaseRequest<T> {

    /** Json Request Body Data */
    private String jsonStr;
    /** ProtoBuf Request Body Data */
    private byte[] bytes;
    /** Form Request Body Data */
    private HashMap<String, Object> bodyMap;
    /** ProtoBuf Request */
    private static final String MEDIA_TYPE_OCTET = "application/octet-stream";
    /** Json Request */
    private static final String MEDIA_TYPE_JSON = "application/json; charset=utf-8";
    /** This Request Body Data Type */
    private String contentType = "form";

    public PostRequest() {
        super();
        mRequestMethod = "POST";
    }

    @Override
    protected Request buildRequest() {
        // The body is built only now, so every body setter must be called before build().
        return mBuilder.post(buildRequestBody()).build();
    }

    protected RequestBody buildRequestBody() {
        // Matching is exact and case-sensitive; any other value, e.g. "JSON", falls back to a form
        // body.
        switch (contentType) {
            case "form":
                return buildFormBody();
            case "json":
                return buildJsonBody();
            case "octet":
                return buildOctetBody();
            default:
                return buildFormBody();
        }
    }

    /**
     * 单独添加请求参数
     * @param key
     * @param value
     * @return
     */
    public T body(String key, Object value) {
        // Adding map entries does not change contentType, so they go out as a form unless JSON was
        // selected.
        if (bodyMap == null) {
            bodyMap = new HashMap<>();
        }
        bodyMap.put(key, value);
        return (T) this;
    }

    /**
     * 批量添加请求参数
     * @param params
     * @return
     */
    public T body(@NonNull HashMap<String, Object> params){
        if (bodyMap == null){
            bodyMap = new HashMap<>();
        }
        // An empty map only logs a warning; the map is still created, so later checks see it as
        // non-null.
        if(params.size()<1){
            Logger.w("bodys is empty do nothing");
        } else {
            bodyMap.putAll(params);
        }
        return (T) this;
    }

    public T protobuf(@NonNull byte[] bytes) {
        this.bytes = bytes;
        // The last of protobuf(), jsonStr() or ContentType() called before build() decides the
        // encoding.
        contentType = "octet";
        return (T) this;
    }

    public T jsonStr(@NonNull String jsonStr) {
        this.jsonStr = jsonStr;
        contentType = "json";
        return (T) this;
    }

    /**
     * Accepts "form", "json" or "octet"; any other value encodes as a form.
     */
    public T ContentType(@NonNull String contentType) {
        this.contentType = contentType;
        return (T) this;
    }

    /**
     * 转化为 ProtoBuf Body
     * @return
     */
    private RequestBody buildOctetBody() {
        Logger.d("This request[" + mRequestTag + "] is ProtoBuf request.");
        RequestBody requestBody;
        if (bytes != null) {
            Logger.d("Body bytes: " + Arrays.toString(bytes));
            requestBody = RequestBody.create(MediaType.parse(MEDIA_TYPE_OCTET),bytes);
        } else {
            // With no bytes set, the body is one byte of value zero, not empty.
            byte[] defaultBytes=new byte[1];
            requestBody = RequestBody.create(MediaType.parse(MEDIA_TYPE_OCTET), defaultBytes);
        }
        return requestBody;
    }

    /**
     * 转化为 Json Body
     * @return
     */
    private RequestBody buildJsonBody() {
        Logger.d("This request[" + mRequestTag + "] is Json request");
        String jsonStr = "";

        // A non-empty jsonStr takes precedence; otherwise the body map is serialized, and with
        // neither the body is an empty string.
        if (!TextUtils.isEmpty(this.jsonStr)) {
            jsonStr = this.jsonStr;
        }
        else if (MapUtils.isNotEmpty(bodyMap)) {
            jsonStr = JSONHelper.toJson(bodyMap);
        }
        Logger.d("Body Json: " + jsonStr);
        return RequestBody.create(MediaType.parse(MEDIA_TYPE_JSON), jsonStr);
    }

    /**
     * 转化为 表单 Body
     * @return
     */
    private RequestBody buildFormBody() {
        Logger.d("This request[" + mRequestTag + "] is form request.");
        FormBody.Builder builder = new FormBody.Builder();
        if (bodyMap == null || bodyMap.isEmpty()) {
            return builder.build();
        }
        for (String k : bodyMap.keySet()) {
            // String.valueOf turns each value into text, so a null value is sent as "null" and
            // numbers as their decimal form.
            String value = String.valueOf(bodyMap.get(k));
            builder.add(k, value);
            Logger.d("Append the Body Key: " + k + " ;Value: " + value);
        }
        return builder.build();
    }
}
