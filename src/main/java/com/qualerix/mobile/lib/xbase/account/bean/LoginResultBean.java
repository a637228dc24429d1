/*
 * Carries the account service's login or token refresh answer: the user id, the access and refresh
 * tokens and the token lifetime, all exposed read-only through getters.
 */
package com.qualerix.mobile.lib.xbase.account.bean;

import android.text.TextUtils;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * 账号服务登录 / 刷新 token 的应答（expires_in 单位为秒）
 */
public class LoginResultBean extends BaseBean {

    private String user_id;
    private String access_token;
    private String refresh_token;
    private long expires_in;

    /**
     * 带回了用户和两个 token 才算有效
     */
    public boolean isValid() {
        // expires_in plays no part here, so an answer with a lifetime of 0 still counts as valid,
        // while a null or empty value in any of the three strings makes it invalid.
        return !TextUtils.isEmpty(user_id) && !TextUtils.isEmpty(access_token) && !TextUtils.isEmpty(refresh_token);
    }

    public String getUser_id() {
        return user_id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public long getExpires_in() {
        return expires_in;
    }
}
