/*
 * Holds a refreshed token's fields under the service's snake_case key names, so name-based parsing
 * fills them; the setters let code build one by hand too.
 */
package com.albera.xiaoyaRok.net.bean;

/**
 * A refreshed audio-content token; expires_in is in seconds.
 */
public class TokenRefreshResponseBean {
    private String uid;
    private String device_id;
    private String access_token;
    /**
     * expires_in is 0 when absent. To turn it into an expiry time on a millisecond clock, multiply
     * it by 1000 and add it to the receive time: 7200 gives 7,200,000 ms, two hours later.
     */
    private int expires_in;
    private String refresh_token;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }
}
