/*
 * Holds a login flag and an access token string, with plain accessors and no link enforced between
 * the two.
 */
package com.qualerix.mobile.lib.entity.bean.media.v3.data;

import com.qualerix.mobile.lib.entity.BaseBean;

public class MediaAuthData extends BaseBean {

    /**
     * Defaults to false; setLogin assigns it directly, whether or not a token is set.
     */
    private boolean isLogin;

    private String accesssToken;

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean login) {
        isLogin = login;
    }

    public String getAccesssToken() {
        return accesssToken;
    }

    public void setAccesssToken(String accesssToken) {
        this.accesssToken = accesssToken;
    }

    @Override
    public String toString() {
        return "MediaAuthData{" +
                "isLogin=" + isLogin +
                ", accesssToken='" + accesssToken + '\'' +
                '}';
    }
}
