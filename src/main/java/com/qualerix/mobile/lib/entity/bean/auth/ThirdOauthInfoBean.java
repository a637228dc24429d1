/*
 * Holds a platform's redirect URI, app id and secret with Lombok getters. isDataValid checks only
 * the id and secret, so an empty baseRedirectUri still counts as valid.
 */
package com.qualerix.mobile.lib.entity.bean.auth;

import android.text.TextUtils;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Getter;

/** A third-party platform's OAuth app data: redirect URI, app id and app secret. */
@Getter
public class ThirdOauthInfoBean extends BaseBean {
    private String baseRedirectUri;
    private String baseAppId;
    private String baseAppSecret;

    /** Usable when the app id and secret are both present (the SDK inits need both). */
    public boolean isDataValid() {
        return !TextUtils.isEmpty(baseAppId) && !TextUtils.isEmpty(baseAppSecret);
    }
}
