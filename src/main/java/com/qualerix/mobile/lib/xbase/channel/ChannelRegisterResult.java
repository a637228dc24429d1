/*
 * Holds the registry answer and lets callers reject it: isInvalid is true when either the user
 * name or the token is null or empty, so both must be present for the answer to count.
 */
package com.qualerix.mobile.lib.xbase.channel;

import android.text.TextUtils;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * Answer of the channel registry: the MQTT user name (also the client id) and its password token.
 */
public class ChannelRegisterResult extends BaseBean {
    private String username;
    private String token;

    public String getUsername() {
        return username;
    }

    public String getToken() {
        return token;
    }

    public boolean isInvalid() {
        return TextUtils.isEmpty(username) || TextUtils.isEmpty(token);
    }
}
