/*
 * Collects request parameters for a gateway call and produces two strings: a JSON body built from
 * the parameter map, and an authentication string. Callers fill a request through Builder and then
 * call toJson. auth is static and does not depend on any request; it reads the access token, app
 * key and app secret from the account and app managers at call time. auth passes sign the same
 * millisecond timestamp that it writes into its own output, so both carry one time value.
 */
package com.qualerix.mobile.lib.xbase.getway;

import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.MD5Utils;
import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.xbase.account.RKAccountManager;
import com.qualerix.mobile.lib.xbase.app.AppManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 网关服务请求信息
 *
 */
public class GetwayRequest extends BaseBean {

    /**
     * A HashMap, so insertion order is not kept and a second put with the same key replaces the
     * first value.
     */
    private Map<String, Object> paramsMap;

    public GetwayRequest() {
        paramsMap = new HashMap<>();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private GetwayRequest mRequest;

        private Builder() {
            mRequest = new GetwayRequest();
        }

        /**
         * All three overloads write into the same map. A String value resolves to the (String,
         * String) overload and a Map<String, String> to the map overload, which is stored as one
         * value under the key.
         */
        public Builder addParam(String key, Object value) {
            mRequest.paramsMap.put(key, value);
            return this;
        }

        public Builder addParam(String tag, String api) {
            mRequest.paramsMap.put(tag, api);
            return this;
        }

        public Builder addParam(String key, Map<String, String> paramsMap) {
            mRequest.paramsMap.put(key, paramsMap);
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy, so addParam calls made after build still
         * change the returned request.
         */
        public GetwayRequest build() {
            return mRequest;
        }
    }

    public String toJson() {
        String requestJson = JSONHelper.toJson(paramsMap);
        return requestJson;
    }

    /**
     * Joins the five entries in insertion order as key=value pairs separated by &, for example
     * version=1.0.0&token=T&client_id=K&time=MS&secret=S, and returns the MD5 of that string. The
     * secret appears only in this hashed text.
     */
    private static String sign(String timeStamp) {
        Map<String, String> signParamsMap = new LinkedHashMap<>();
        signParamsMap.put("version", "1.0.0");
        signParamsMap.put("token", RKAccountManager.getInstance().getAccessToken());
        signParamsMap.put("client_id", AppManager.getInstance().getAppKey());
        signParamsMap.put("time", timeStamp);
        signParamsMap.put("secret", AppManager.getInstance().getAppSecret());

        // 有序map加密
        StringBuilder signStrBuilder = new StringBuilder();
        int index = 0;
        for (Map.Entry<String, String> entry : signParamsMap.entrySet()) {
            if (index != 0) {
                signStrBuilder.append("&");
            }
            signStrBuilder.append(entry.getKey()).append("=").append(entry.getValue());
            index++;
        }
        String signStr = signStrBuilder.toString();
        // MD5 加密
        String result = MD5Utils.getMD5String(signStr);
        return result;
    }

    public static String auth() {
        Map<String, String> authParamsMap = new LinkedHashMap<>();
        // Captured once, so the time hashed by sign and the time written below are the same value.
        long timeStamp = System.currentTimeMillis();
        authParamsMap.put("version", "1.0.0");
        authParamsMap.put("sign", sign(String.valueOf(timeStamp)));
        authParamsMap.put("token", RKAccountManager.getInstance().getAccessToken());
        authParamsMap.put("client_id", AppManager.getInstance().getAppKey());
        authParamsMap.put("time", String.valueOf(timeStamp));
        StringBuilder authStrBuilder = new StringBuilder();
        // Every pair, including the last, ends with a semicolon, giving
        // version=1.0.0;sign=H;token=T;client_id=K;time=MS; with no secret in it.
        for (Map.Entry<String, String> entry : authParamsMap.entrySet()) {
            authStrBuilder.append(entry.getKey()).append("=")
                    .append(entry.getValue()).append(";");
        }
        return authStrBuilder.toString();
    }

}
