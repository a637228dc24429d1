// Stand-in for the audio-content SDK, which is not served: only the members this app calls.
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ximalaya.ting.android.opensdk.model.token.AccessToken;

/** Keeps the signed-in user's token, in the preferences of the context given to CommonRequest.init. */
public class AccessTokenManager {
    private static final AccessTokenManager sInstance = new AccessTokenManager();
    private AccessToken mToken;

    public static AccessTokenManager getInstanse() {
        return sInstance;
    }

    private SharedPreferences prefs() {
        Context context = CommonRequest.getInstanse().getContext();
        return context == null ? null : context.getSharedPreferences("xmly_access_token", Context.MODE_PRIVATE);
    }

    public synchronized AccessToken getTokenModel() {
        if (mToken == null) {
            SharedPreferences p = prefs();
            String json = p == null ? null : p.getString("token", null);
            mToken = json == null ? new AccessToken() : new Gson().fromJson(json, AccessToken.class);
        }
        return mToken;
    }

    public String getUid() {
        return getTokenModel().getUid();
    }

    public synchronized void setAccessTokenAndUid(String accessToken, String refreshToken, long expire, String uid) {
        save(new AccessToken(accessToken, refreshToken, expire, uid, System.currentTimeMillis()));
    }

    /**
     * Clears the token only on this phone and never calls the callback, unlike the SDK, which
     * reports the sign-out result to it.
     */
    public synchronized void loginOut(ILoginOutCallBack callBack) {
        save(new AccessToken());
    }

    private void save(AccessToken token) {
        mToken = token;
        SharedPreferences p = prefs();
        if (p != null) p.edit().putString("token", new Gson().toJson(token)).apply();
    }
}
