/*
 * Signs a user in against the account service's OAuth endpoints, renews tokens and signs out,
 * keeping the stored User record in step. Login and refresh both post to the token path and differ
 * only in grant type and body fields. On success each writes the tokens and a computed expiry
 * through RKStorageCenter, then asks RKAccountCenter to refresh its cached user, so storage is
 * written first. Login also starts the channel and push services. Logout clears local data before
 * asking the server to revoke the token, and reports the outcome to the caller on the UI thread.
 */
package com.qualerix.mobile.lib.xbase.account;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.VoidCallback;
import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.http.request.PostRequest;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.thread.ThreadPoolHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.base.util.SystemUtils;
import com.qualerix.mobile.lib.database.entity.User;
import com.qualerix.mobile.lib.xbase.account.bean.LoginResultBean;
import com.qualerix.mobile.lib.xbase.account.callback.ILoginResultCallback;
import com.qualerix.mobile.lib.xbase.account.callback.ILogoutResultCallback;
import com.qualerix.mobile.lib.xbase.account.callback.IRefreshTokenCallback;
import com.qualerix.mobile.lib.xbase.app.AppCenter;
import com.qualerix.mobile.lib.xbase.channel.ChannelCenter;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;
import com.qualerix.mobile.lib.xbase.phone.PhoneCenter;
import com.qualerix.mobile.lib.xbase.push.RKPushManager;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;
import com.qualerix.mobile.lib.xbase.ut.RKUTCenter;

class AccountAuthHelper {

    /**
     * Shared by login and refresh; the grant_type body field tells the server which flow is meant.
     */
    private static final String TOKEN_PATH = "/oauth/token.do";
    /**
     * Revocation endpoint, used only by performLogout and only when a session token exists.
     */
    private static final String REVOKE_PATH = "/oauth/revoke.do";

    /**
     * Holds only static methods, so it is never instantiated.
     */
    private AccountAuthHelper() {
    }

    /**
     * 用户登录
     *
     * @param userName 用户名
     * @param password 用户密码
     * @param callback 登录结果回调
     */
    static void login(@NonNull final String userName, @NonNull final String password,
                      @NonNull final ILoginResultCallback callback) {
        Logger.d("Start to login.");
        // Builds a form POST for the password grant. Client credentials come from AppCenter and
        // the device id from SystemUtils.getIMEI(). The result arrives asynchronously through the
        // HttpCallback below.
        PostRequest request = (PostRequest) HttpRequest.post()
                .url(RKEnvManager.app().getAccountServiceUrl() + TOKEN_PATH);
        request.body("grant_type", "password")
                .body("client_id", AppCenter.Companion.getInfo().getAppKey())
                .body("client_secret", AppCenter.Companion.getInfo().getAppSecret())
                .body("client_type", 1)
                .body("device_id", SystemUtils.getIMEI())
                .body("username", userName)
                .body("password", password)
                .build()
                .enqueue(new HttpCallback() {
                    @Override
                    public void onSucceed(final Object response) {
                        // The body is cast to String; handleLoginResponse does all parsing and
                        // storing.
                        handleLoginResponse((String) response);
                    }

                    @Override
                    public void onFailed(final String errorCode, final String errorMsg) {
                        Logger.e("The login failed, errorCode: " + errorCode + " ,ErrorMsg: " + errorMsg);
                        ThreadPoolHelper.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The code passed on is the "error" field read out of errorMsg as
                                // JSON; the transport errorCode is only logged above.
                                callback.onLoginFailed(JSONHelper.getString(errorMsg, "error"), errorMsg);
                            }
                        });

                        // Reported to RKUTCenter right after the UI post is queued, so this may
                        // run before the callback does.
                        RKUTCenter.accountLoginFailed(errorMsg);
                    }

                    /**
                     * 处理登录返回结果
                     *
                     * @param response 登录结果 Response
                     */
                    void handleLoginResponse(final String response) {
                        Logger.i("The login is succeed.");
                        // An empty body and an unparsable or invalid bean below are treated alike:
                        // LOGIN_FAILED is reported and nothing is stored.
                        if (TextUtils.isEmpty(response)) {
                            Logger.e("Login failed.");
                            callback.onLoginFailed("LOGIN_FAILED", "The login response is invalid.");
                            RKUTCenter.accountLoginFailed("The login response data is null");
                            return;
                        }

                        LoginResultBean resultBean = JSONHelper.fromJson(response, LoginResultBean.class);

                        if (resultBean == null || !resultBean.isValid()) {
                            Logger.e("Login failed.");
                            callback.onLoginFailed("LOGIN_FAILED", "The login response is invalid.");
                            RKUTCenter.accountLoginFailed("The login response data is null");
                            return;
                        }

                        // A new User is built; the id and tokens come from the response and the
                        // name from the caller's input.
                        User user = new User();
                        user.setUserId(resultBean.getUser_id());
                        user.setAccessToken(resultBean.getAccess_token());
                        user.setRefreshToken(resultBean.getRefresh_token());
                        // Stored as an absolute epoch time in seconds, not as the relative
                        // lifetime the server sent.
                        user.setExpiresIn(computeExpireTime(resultBean.getExpires_in()));
                        user.setUserName(userName);
                        // Kept for the re-login that RKAccountCenter falls back to when a refresh fails.
                        user.setPassWord(password);
                        // Saved before refreshCacheUser is called next, so that call runs after
                        // the new record is written.
                        RKStorageCenter.getInstance().save(user);

                        RKAccountCenter.getInstance().refreshCacheUser();

                        // Service start-up runs on a worker thread, so the success callback below
                        // is not held up by it.
                        startServices();

                        ThreadPoolHelper.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onLoginSucceed();
                            }
                        });

                        // RKUTCenter receives the user's JSON and the phone info after the success
                        // callback has been queued.
                        RKUTCenter.userLogin(user.toJson(), PhoneCenter.Companion.getInfo().toString());
                    }
                });
    }

    /**
     * 刷新 token 的操作
     *
     * @param refreshToken    刷新 token 使用到的 token
     * @param qualerixHttpClient 刷新结果回调
     */
    static void refreshToken(@NonNull final String refreshToken, @NonNull final IRefreshTokenCallback qualerixHttpClient) {
        // Same endpoint as login, but with the refresh_token grant and no device id, user name or
        // password.
        PostRequest request = (PostRequest) HttpRequest.post()
                .url(RKEnvManager.app().getAccountServiceUrl() + TOKEN_PATH);
        request.body("grant_type", "refresh_token")
                .body("client_id", AppCenter.Companion.getInfo().getAppKey())
                .body("client_secret", AppCenter.Companion.getInfo().getAppSecret())
                .body("refresh_token", refreshToken)
                .build()
                .enqueue(new HttpCallback() {
                    @Override
                    public void onSucceed(Object response) {
                        handleRefreshResponse((String) response);
                    }

                    @Override
                    public void onFailed(final String errorCode, final String errorMsg) {
                        Logger.e("Refresh the token failed, errorCode: " + errorCode + " ,errorMsg: " + errorMsg);
                        ThreadPoolHelper.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Unlike a failed login, the transport errorCode is passed through
                                // unchanged.
                                qualerixHttpClient.onRefreshTokenFailed(errorCode, errorMsg);
                            }
                        });
                    }

                    void handleRefreshResponse(final String response) {
                        Logger.i("Refresh the token is succeed.");

                        // Empty or invalid responses report code "-1" and leave the stored tokens
                        // as they were.
                        if (TextUtils.isEmpty(response)) {
                            Logger.e("Refresh the token failed.");
                            qualerixHttpClient.onRefreshTokenFailed("-1", "REFRESH_TOKEN_RESPONSE_INVALID");
                            return;
                        }

                        LoginResultBean resultBean = JSONHelper.fromJson(response, LoginResultBean.class);
                        if (null == resultBean || !resultBean.isValid()) {
                            Logger.e("Refresh the token failed.");
                            qualerixHttpClient.onRefreshTokenFailed("-1", "REFRESH_TOKEN_RESPONSE_INVALID");
                            return;
                        }

                        // Works on the stored user rather than a new one, so its id, name and
                        // password stay; only the two tokens and the expiry change.
                        User user = RKStorageCenter.getInstance().getUser();
                        user.setAccessToken(resultBean.getAccess_token());
                        user.setRefreshToken(resultBean.getRefresh_token());
                        user.setExpiresIn(computeExpireTime(resultBean.getExpires_in()));
                        RKStorageCenter.getInstance().update(user);

                        // After the stored record is updated, the cached user is refreshed and
                        // only then is the caller told on the UI thread.
                        RKAccountCenter.getInstance().refreshCacheUser();
                        ThreadPoolHelper.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                qualerixHttpClient.onRefreshTokenSucceed();
                            }
                        });

                    }
                });
    }

    /**
     * 用户登出的操作
     *
     * @param callback 处理完成后的回调
     */
    static void logout(@NonNull final ILogoutResultCallback callback) {
        // Adapts performLogout's VoidCallback to the caller's logout interface; both outcomes
        // already arrive on the UI thread because performLogout posts them there.
        performLogout(new VoidCallback() {
            @Override
            public void onFailed(String errorCode, String errorMsg) {
                handleLogoutFailure(errorCode, errorMsg);
            }

            @Override
            public void onSucceed() {
                callback.onLogoutSucceed();
            }

            void handleLogoutFailure(String errorCode, String errorMsg) {
                callback.onLogoutFailed(errorCode, errorMsg);
            }
        });
    }

    /**
     * 执行用户退出操作
     * <p>
     * 清空本地缓存的认证等信息
     * 清空服务端的认证信息
     *
     * @param callback 退出完成后的的回调
     */
    static void performLogout(@NonNull final VoidCallback callback) {
        Logger.d("Start to logout the account.");

        // Read before clearUserInfo below, while the signed-in state is still in place, so the
        // revoke request can send it.
        String currentSession = RKAccountCenter.getInstance().getUserToken();

        // Local data and library state are dropped before any network call, so the user is signed
        // out locally even if revocation later fails.
        RKStorageCenter.getInstance().clearUserInfo();
        BaseLibrary.release();

        // When there is no session, nothing has to be revoked on the server. The local sign-out
        // is already complete, so the caller is told that logout succeeded.
        if (TextUtils.isEmpty(currentSession)) {
            Logger.w("The session is empty.");
            ThreadPoolHelper.getInstance().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    callback.onSucceed();
                }
            });
            return;
        }

        // The revoke request carries the client credentials and the session token read above.
        PostRequest request = (PostRequest) HttpRequest.post()
                .url(RKEnvManager.app().getAccountServiceUrl() + REVOKE_PATH);
        request.body("client_id", AppCenter.Companion.getInfo().getAppKey())
                .body("client_secret", AppCenter.Companion.getInfo().getAppSecret())
                .body("token", currentSession)
                .build()
                .enqueue(new HttpCallback() {
                    @Override
                    public void onSucceed(final Object response) {
                        handleRevokeResponse((String) response);
                    }

                    @Override
                    public void onFailed(final String errorCode, final String errorMsg) {
                        Logger.e("The logout is failed.");
                        ThreadPoolHelper.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Here only the server-side revoke failed; the local sign-out done
                                // above is not undone.
                                callback.onFailed(errorCode, errorMsg);
                            }
                        });
                    }

                    void handleRevokeResponse(final String response) {
                        ThreadPoolHelper.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Any non-empty body counts as success; its content is not parsed.
                                if (TextUtils.isEmpty(response)) {
                                    Logger.w("The response is empty.");
                                    callback.onFailed("-1", "Logout failed.");
                                    return;
                                }

                                Logger.d("The logout is succeed.");
                                callback.onSucceed();
                            }
                        });

                    }
                });
    }

    /**
     * 启动登录完成后需要启动的服务
     */
    static void startServices() {
        // Both services start in this order on a pooled worker thread, off the caller's thread.
        ThreadPoolHelper.getInstance().threadExecute(new Runnable() {
            @Override
            public void run() {
                ChannelCenter.getInstance().startService();
                RKPushManager.getInstance().registerPushChannel();
            }
        });
    }

    /**
     * 计算认证过期的时间
     *
     * @param expiresInSeconds 过期时间 ，单位为 秒
     * @return 过期时间戳，单位为秒
     */
    static long computeExpireTime(long expiresInSeconds) {
        // 时间戳
        long timeStamp = System.currentTimeMillis() / 1000;
        // One hour is taken off the server's lifetime so the stored expiry comes early. Example:
        // now 1,000,000 s and expires_in 7,200 give 1,000,000 + 7,200 − 3,600 = 1,003,600.
        return timeStamp + expiresInSeconds - 60 * 60;
    }
}
