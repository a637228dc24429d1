/*
 * Builds and signs the cloud service request body. A Builder fills one instance through chained
 * setters, addCommonParams adds device, account, app key and timestamp, build returns that same
 * instance, and sign then computes the sign field from the current string fields. Signing must
 * come after every field is set, since later changes are not covered by the signature.
 */
package com.qualerix.mobile.lib.xbase.cloudservices;

import android.text.TextUtils;

import com.qualerix.mobile.lib.base.util.MD5Utils;
import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter;
import com.qualerix.mobile.lib.xbase.app.AppCenter;
import com.qualerix.mobile.lib.xbase.device.RKDeviceCenter;

import java.util.HashMap;
import java.util.Map;

/**
 * 云服务（uniformEntry）请求体：意图、领域、设备、账号和业务参数，sign() 用 appSecret 签名
 */
public class CloudRequestHelper extends BaseBean {

    private String intent;
    private String domain;
    private String skillId;
    private String version;
    private String deviceId;
    private String deviceTypeId;
    private String masterId;
    private String appKey;
    private String timestamp;
    private String sign;
    /**
     * Not part of the signature; only the string fields listed in sign() are signed.
     */
    private Map<String, Object> businessParams;

    /**
     * 签名：除 sign 外的字符串字段按键名排序拼成 "k=v&"，再接 "token=" + appSecret，取 MD5
     */
    public CloudRequestHelper sign() {
        Map<String, String> map = new HashMap<>();
        String[] keys = {"intent", "domain", "skillId", "version", "deviceId", "deviceTypeId", "masterId", "appKey", "timestamp"};
        String[] values = {intent, domain, skillId, version, deviceId, deviceTypeId, masterId, appKey, timestamp};
        for (int i = 0; i < keys.length; i++) {
            // Null or empty values are left out of the map, so a request without, for example,
            // skillId or version signs only the remaining keys.
            if (!TextUtils.isEmpty(values[i])) {
                map.put(keys[i], values[i]);
            }
        }
        sign = MD5Utils.sign(map, AppCenter.Companion.getInfo().getAppSecret());
        return this;
    }

    public String toJsonStr() {
        return toJson();
    }

    public static class Builder {

        /**
         * build() returns this same object, so using the builder after build() still changes the
         * built request.
         */
        private final CloudRequestHelper helper = new CloudRequestHelper();

        public Builder setIntent(String intent) {
            helper.intent = intent;
            return this;
        }

        public Builder setDomain(String domain) {
            helper.domain = domain;
            return this;
        }

        public Builder setSkillId(String skillId) {
            helper.skillId = skillId;
            return this;
        }

        public Builder setVersion(String version) {
            helper.version = version;
            return this;
        }

        public Builder setDeviceId(String deviceId) {
            helper.deviceId = deviceId;
            return this;
        }

        public Builder setDeviceType(String deviceTypeId) {
            helper.deviceTypeId = deviceTypeId;
            return this;
        }

        public Builder setBusinessParams(Map<String, Object> params) {
            // Keeps the caller's map itself, so a later addBusinessParam also writes into that
            // map.
            helper.businessParams = params;
            return this;
        }

        public Builder addBusinessParam(String key, Object value) {
            // Created lazily on the first added key; a repeated key replaces the earlier value.
            if (helper.businessParams == null) {
                helper.businessParams = new HashMap<>();
            }
            helper.businessParams.put(key, value);
            return this;
        }

        /**
         * 账号、应用和时间；未指定设备时取当前设备
         */
        public Builder addCommonParams() {
            // An explicit device id is kept with whatever type was set; only when it is empty are
            // id and type taken from the current device, and the type stays untouched if there is
            // no current device either.
            if (TextUtils.isEmpty(helper.deviceId)) {
                helper.deviceId = RKDeviceCenter.getInstance().getCurrentDeviceId();
                if (!TextUtils.isEmpty(helper.deviceId)) {
                    helper.deviceTypeId = RKDeviceCenter.getInstance().getCurrentDeviceType();
                }
            }
            return addMediaMiddleParams();
        }

        /**
         * 媒体中间件的请求：公共参数加上当前设备
         */
        public Builder addMediaWareCommonParams() {
            return addCommonParams();
        }

        /**
         * 媒体中间件与设备无关的请求：只有账号、应用和时间
         */
        public Builder addMediaMiddleParams() {
            helper.masterId = RKAccountCenter.getInstance().getUserId();
            helper.appKey = AppCenter.Companion.getInfo().getAppKey();
            // Milliseconds since the epoch as a decimal string; each call refreshes it, along with
            // the user id and app key.
            helper.timestamp = String.valueOf(System.currentTimeMillis());
            return this;
        }

        public CloudRequestHelper build() {
            return helper;
        }
    }
}
