/*
 * Checks, stores, refreshes and signs the access token kept by the SDK's AccessTokenManager.
 * Expiry is judged from the token's lifetime in seconds and the time it was last fetched.
 * refreshToken saves the server's response through saveRefreshedToken, then runs isTokenExpired
 * again before reporting success, so a refreshed token counts only if it passes the same checks as
 * a stored one. Signatures are built from parameters sorted by key and the app secret.
 */
package com.albera.xiaoyaRok.util;

import com.albera.xiaoyaRok.annotation.NotProguard;
import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.constant.BaseConstant;
import com.albera.xiaoyaRok.manager.FbHomeNetworkManager;
import com.albera.xiaoyaRok.net.bean.TokenRefreshRequestBody;
import com.albera.xiaoyaRok.net.bean.TokenRefreshResponseBean;
import com.ximalaya.ting.android.opensdk.auth.model.XmlyAuth2AccessToken;
import com.ximalaya.ting.android.opensdk.datatrasfer.AccessTokenManager;
import com.ximalaya.ting.android.opensdk.httputil.util.SignatureUtil;
import com.ximalaya.ting.android.opensdk.model.token.AccessToken;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class XmlyTokenUtil {

    private static final String TAG = XmlyTokenUtil.class.getSimpleName();

    @NotProguard
    public static class XmlyTokenBean implements Serializable {

        private String access_token;

        private long expires_in;

        private String xmly_userid;

        public String getAccess_token() {
            return access_token;
        }

        public void setAccess_token(String access_token) {
            this.access_token = access_token;
        }


        public long getExpires_in() {
            return expires_in;
        }

        public void setExpires_in(long expires_in) {
            this.expires_in = expires_in;
        }


        public String getXmly_userid() {
            return xmly_userid;
        }

        public void setXmly_userid(String xmly_userid) {
            this.xmly_userid = xmly_userid;
        }

    }

    /**
     * A missing token, an empty uid or a uid not above zero counts as expired before time is
     * looked at; a uid that is not a decimal int makes Integer.valueOf throw
     * NumberFormatException.
     */
    public static boolean isTokenExpired() {
        AccessToken token = getCurrentToken();

        if (token == null
                || StringUtil.isEmpty(token.getUid())
                || Integer.valueOf(token.getUid()) <= 0) {
            return true;
        }

        return isTokenTimeout(token.getExpire(), token.getLastGetTime());
    }

    /**
     * expires is in seconds and lastGetTime in epoch milliseconds; elapsed milliseconds are cut to
     * whole seconds, so 7,201,000 ms after the fetch gives 7201 > 7200 and a 7200 s token is timed
     * out, while exactly 7200 is not.
     */
    public static boolean isTokenTimeout(long expires, long lastGetTime) {
        return (System.currentTimeMillis() - lastGetTime) / 1000L > expires;
    }

    /**
     * Needs both a non-empty access token and a non-empty uid; unlike isTokenExpired it ignores
     * time.
     */
    public static boolean isLoggedIn() {
        return !StringUtil.isEmpty(AccessTokenManager.getInstanse().getTokenModel().getAccessToken())
                && !StringUtil.isEmpty(AccessTokenManager.getInstanse().getTokenModel().getUid());
    }

    public static AccessToken getCurrentToken() {
       return AccessTokenManager.getInstanse().getTokenModel();
    }

    public static void saveRefreshedToken (TokenRefreshResponseBean tokenRefreshResponseBean) {
        LogUtil.logInfo(TAG, "savedToken(TokenRefreshResponseBean tokenRefreshResponseBean)");
        AccessTokenManager.getInstanse().setAccessTokenAndUid(
                tokenRefreshResponseBean.getAccess_token(),
                tokenRefreshResponseBean.getRefresh_token(),
                tokenRefreshResponseBean.getExpires_in(),
                tokenRefreshResponseBean.getUid());
    }

    /**
     * The lifetime is fixed at 7200 seconds here rather than taken from the token.
     */
    public static void saveToken (XmlyAuth2AccessToken token) {
        LogUtil.logInfo(TAG, "savedToken(XmlyAuth2AccessToken token)");
        AccessTokenManager.getInstanse().setAccessTokenAndUid(
                token.getToken(),
                token.getRefreshToken(),
                7200L,
                token.getUid());
    }

    public static void refreshToken(TokenRefreshRequestBody tokenRefreshRequestBody, final Callback<TokenRefreshResponseBean> callback) {
        LogUtil.logInfo(TAG, "##### refreshToken");
        String uid = tokenRefreshRequestBody.getUid();
        String accessToken = tokenRefreshRequestBody.getAccessToken();
        String deviceId = tokenRefreshRequestBody.getDeviceId();
        String sig = tokenRefreshRequestBody.getSig();
        String appKey = BaseConstant.getAppKey();

        // Returns without calling the callback when any of these is null, so the caller then gets
        // neither success nor error.
        if (uid == null || deviceId == null || accessToken == null) return;

        FbHomeNetworkManager.INSTANCE.refreshToken(uid, deviceId, accessToken, appKey, sig, new Callback<TokenRefreshResponseBean>() {
            @Override
            public void onSuccess(TokenRefreshResponseBean response) {
                // The stored uid replaces whatever the response carried, so the saved token keeps
                // the current user.
                response.setUid(XmlyTokenUtil.getCurrentToken().getUid());
                XmlyTokenUtil.saveRefreshedToken(response);
                // Checks the token just saved; a refresh that leaves it expired is reported as an
                // error.
                if (XmlyTokenUtil.isTokenExpired()) {
                    LogUtil.logError(TAG, "onResponse: wrong refreshed token");
                    callback.onError("refresh token fail");
                } else {
                    callback.onSuccess(response);
                }
            }

            @Override
            public void onError(String s) {
                // The network error text is dropped and an empty message is passed on.
                callback.onError("");
            }
        });
    }

    public static String buildSignature(String accessToken, String uid, String deviceId) {
        Map<String, String> loginParamMap = new HashMap<String, String>();
        loginParamMap.put("accessToken", accessToken);
        loginParamMap.put("uid", uid);
        loginParamMap.put("deviceId", deviceId);

        // The TreeMap orders the parameters by key, here accessToken, deviceId, uid, which fixes
        // their order for the signature computed with the app secret.
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.putAll(loginParamMap);
        return SignatureUtil.caculateSignature(BaseConstant.getAppSecret(), treeMap);
    }

    public static String buildSignatureWithAppKey(String accessToken, String uid, String deviceId, String appKey) {
        Map<String, String> loginParamMap = new HashMap<String, String>();
        loginParamMap.put("accessToken", accessToken);
        loginParamMap.put("uid", uid);
        loginParamMap.put("deviceId", deviceId);
        loginParamMap.put("appKey", appKey);

        // With the app key added, the sorted order becomes accessToken, appKey, deviceId, uid.
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.putAll(loginParamMap);
        return SignatureUtil.caculateSignature(BaseConstant.getAppSecret(), treeMap);
    }
}
