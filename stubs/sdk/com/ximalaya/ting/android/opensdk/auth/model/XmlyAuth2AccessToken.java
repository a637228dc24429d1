// Stand-in for the audio-content SDK, which is not served: only the members this app calls.
package com.ximalaya.ting.android.opensdk.auth.model;

import android.os.Bundle;
import android.text.TextUtils;

/** The token a sign-in hands back in its Bundle (access_token, refresh_token, expires_in seconds, uid). */
public class XmlyAuth2AccessToken {
    private String token;
    private String refreshToken;
    private String uid;
    private long expiresTime;

    public static XmlyAuth2AccessToken parseAccessToken(Bundle bundle) {
        XmlyAuth2AccessToken t = new XmlyAuth2AccessToken();
        t.token = bundle.getString("access_token");
        t.refreshToken = bundle.getString("refresh_token");
        t.uid = bundle.getString("uid");
        String expiresIn = bundle.getString("expires_in");
        t.expiresTime = TextUtils.isEmpty(expiresIn) ? 0 : System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
        return t;
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && System.currentTimeMillis() < expiresTime;
    }

    public String getToken() { return token; }
    public String getRefreshToken() { return refreshToken; }
    public String getUid() { return uid; }
}
