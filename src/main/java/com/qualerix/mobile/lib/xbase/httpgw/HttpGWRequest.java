/*
 * Holds gateway request parameters in a map that toJson serializes as the request body, and builds
 * the Authorization header value for gateway calls. Callers fill the map through Builder. auth
 * reads the user token, app key and app secret from the account and app centers, passes one
 * timestamp string to sign, and joins the digest with the plain fields.
 */
package com.qualerix.mobile.lib.xbase.httpgw;

import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.MD5Utils;
import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter;
import com.qualerix.mobile.lib.xbase.app.AppCenter;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class HttpGWRequest extends BaseBean {

    /**
     * Only Builder writes keys here. A HashMap keeps no key order, so the JSON field order need
     * not follow insertion order.
     */
    private Map<String, Object> paramsMap;

    public HttpGWRequest() {
        paramsMap = new HashMap<>();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public String toJson() {
        return JSONHelper.toJson(paramsMap);
    }

    /**
     * Joins version, token, client_id, time and secret as key=value pairs separated by "&" in
     * LinkedHashMap insertion order, then hashes that string with MD5Utils, e.g.
     * "version=1.0.0&token=<token>&client_id=<key>&time=<ms>&secret=<secret>".
     */
    private static String sign(String time) {
        StringBuilder sb = new StringBuilder();
        int index = 0;

        Map<String, String> params = new LinkedHashMap<>();
        params.put("version", "1.0.0");
        params.put("token", RKAccountCenter.getInstance().getUserToken());
        params.put("client_id", AppCenter.Companion.getInfo().getAppKey());
        params.put("time", time);
        params.put("secret", AppCenter.Companion.getInfo().getAppSecret());

        // 拼接加密参数字符串
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (index != 0) {
                sb.append("&");
            }
            sb.append(entry.getKey()).append("=").append(entry.getValue());
            index++;
        }
        String signStr = sb.toString();
        return MD5Utils.getMD5String(signStr);
    }

    /**
     * The same millisecond value goes into sign and into the time field, so the time sent matches
     * the one hashed. The output looks like
     * "version=1.0.0;sign=<md5>;token=<token>;client_id=<key>;time=<ms>;", with a semicolon after
     * every pair, including the last.
     */
    public static String auth() {
        long time = System.currentTimeMillis();
        StringBuilder sb = new StringBuilder();

        Map<String, String> params = new LinkedHashMap<>();
        params.put("version", "1.0.0");
        params.put("sign", sign(String.valueOf(time)));
        params.put("token", RKAccountCenter.getInstance().getUserToken());
        params.put("client_id", AppCenter.Companion.getInfo().getAppKey());
        params.put("time", String.valueOf(time));

        // 拼接附加参数字符串
        for (Map.Entry<String, String> entry : params.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append(";");
        }

        String authStr = sb.toString();
        return authStr;
    }

    public static class Builder {

        private HttpGWRequest mRequest;

        private Builder() {
            this.mRequest = new HttpGWRequest();
        }

        /**
         * Every overload writes into the same map, so a repeated key replaces the earlier value.
         */
        public Builder addParam(String key, Object value) {
            mRequest.paramsMap.put(key, value);
            return this;
        }

        public Builder addParam(String key, String value) {
            mRequest.paramsMap.put(key, value);
            return this;
        }

        public Builder addParam(String key, Map<String, String> value) {
            mRequest.paramsMap.put(key, value);
            return this;
        }

        /**
         * Returns the builder's own instance rather than a copy, so addParam calls made after
         * build still change it.
         */
        public HttpGWRequest build() {
            return mRequest;
        }
    }
}
