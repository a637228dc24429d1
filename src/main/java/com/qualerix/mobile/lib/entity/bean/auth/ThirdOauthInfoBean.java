package com.qualerix.mobile.lib.entity.bean.auth;

import android.text.TextUtils;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Getter;

/** A third-party platform's OAuth set-up: its app id, secret and redirect uri. */
@Getter
public class ThirdOauthInfoBean extends BaseBean {
    private String baseAppId;
    private String baseAppSecret;
    private String baseRedirectUri;

    /** The app id and secret are both there. */
    public boolean isDataValid() {
        return !TextUtils.isEmpty(baseAppId) && !TextUtils.isEmpty(baseAppSecret);
    }
}
