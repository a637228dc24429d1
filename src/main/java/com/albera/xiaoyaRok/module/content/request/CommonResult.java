/*
 * Gives the app API's simple answers a type, plus a shared parser that CommonRequest calls with
 * the raw body.
 */
package com.albera.xiaoyaRok.module.content.request;

import android.text.TextUtils;

import com.albera.xiaoyaRok.annotation.NotProguard;
import com.google.gson.Gson;
import com.ximalaya.ting.android.opensdk.datatrasfer.CommonRequest;

/**
 * The plain answer of the app API: a result code and its message.
 */
@NotProguard
public class CommonResult {
    /**
     * Parses an answer body; an empty body gives null.
     */
    public static final CommonRequest.IRequestCallBack<CommonResult> JSON_PARSER =
            json -> !TextUtils.isEmpty(json) ? new Gson().fromJson(json, CommonResult.class) : null;

    /**
     * ret is 0 when the key is absent, since ints default to zero; callers read it through getRet.
     */
    private int ret;
    private String msg;

    public int getRet() {
        return ret;
    }
}
