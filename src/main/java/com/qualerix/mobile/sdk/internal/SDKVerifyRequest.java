/*
 * JSON body for the SDK verify call, holding app key, app secret and access key with chainable
 * setters.
 */
package com.qualerix.mobile.sdk.internal;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.qualerix.mobile.lib.entity.BaseBean;

@Keep
public class SDKVerifyRequest extends BaseBean {

    /**
     * SerializedName fixes the JSON key, so renaming the field does not change the request format.
     */
    @SerializedName(value = "appKey")
    private String appKey;

    @SerializedName(value = "appSecret")
    private String appSecret;

    @SerializedName(value = "accessKey")
    private String accessKey;

    public String getAppKey() {
        return appKey;
    }

    public SDKVerifyRequest setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public SDKVerifyRequest setAppSecret(String appSecret) {
        this.appSecret = appSecret;
        return this;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public SDKVerifyRequest setAccessKey(String accessKey) {
        this.accessKey = accessKey;
        return this;
    }
}
