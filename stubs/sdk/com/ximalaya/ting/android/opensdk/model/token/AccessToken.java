// Stand-in for the audio-content SDK, which is not served: only the members this app calls.
package com.ximalaya.ting.android.opensdk.model.token;

/** The signed-in user's token: expire in seconds, lastGetTime in ms when it was stored. */
public class AccessToken {
    private String accessToken;
    private String refreshToken;
    private long expire;
    private String uid;
    private long lastGetTime;

    public AccessToken() {
    }

    public AccessToken(String accessToken, String refreshToken, long expire, String uid, long lastGetTime) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expire = expire;
        this.uid = uid;
        this.lastGetTime = lastGetTime;
    }

    public String getAccessToken() { return accessToken; }
    public long getExpire() { return expire; }
    public String getUid() { return uid; }
    public long getLastGetTime() { return lastGetTime; }
}
