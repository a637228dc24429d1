/*
 * Plain bean with a getter and setter for each of the four values. The caller fills every field
 * before sending; any field left unset stays null.
 */
package com.albera.xiaoyaRok.net.bean;

/**
 * What a token refresh sends: the current token, its user, this phone's id and their signature.
 */
public class TokenRefreshRequestBody {
    private String accessToken;
    private String uid;
    private String deviceId;
    /**
     * sig is only stored here; the caller computes it.
     */
    private String sig;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSig() {
        return sig;
    }

    public void setSig(String sig) {
        this.sig = sig;
    }
}
