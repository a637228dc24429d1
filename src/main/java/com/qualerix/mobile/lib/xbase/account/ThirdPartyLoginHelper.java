/*
 * Logs in with a third-party company account and makes the server's token reply the stored current
 * user. loginWithThirdParty checks the ThirdLoginBean, posts its fields together with device and
 * app identity to the account service's bind path, and parses the reply into a LoginResultBean. On
 * a valid reply it saves a new User, refreshes the account center's cached user and starts account
 * services, in that order, then reports success on the UI thread. Every other outcome reports
 * failure.
 */
package com.qualerix.mobile.lib.xbase.account;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.http.request.PostRequest;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.thread.ThreadPoolHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.base.util.SystemUtils;
import com.qualerix.mobile.lib.database.entity.User;
import com.qualerix.mobile.lib.entity.bean.account.ThirdLoginBean;
import com.qualerix.mobile.lib.xbase.account.bean.LoginResultBean;
import com.qualerix.mobile.lib.xbase.account.callback.ILoginResultCallback;
import com.qualerix.mobile.lib.xbase.app.AppCenter;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;

class ThirdPartyLoginHelper {

  /**
   * Appended to the account service base URL to form the login request.
   */
  private static final String BIND_PATH = "/thirdCompany/bind.do";

  private ThirdPartyLoginHelper() {

  }

  /**
   * Third party login.
   *
   * @param loginBean The third party login param.
   * @param callback The login result callback.
   */
  static void loginWithThirdParty(@NonNull final ThirdLoginBean loginBean,
                                  @NonNull final ILoginResultCallback callback) {
    Logger.d("Start to login.");

    // valid() is checked before any request is made. Failing here reports ACCOUNT_FAILED, while a
    // bad reply later reports ACCOUNT_LOGIN_FAILED.
    if (!loginBean.valid()){
      callback.onLoginFailed("ACCOUNT_FAILED",
                             "The params is invalid.");
      return;
    }

    // Form fields are set one by one. grant_type "password" and client_type 1 are fixed, device_id
    // comes from SystemUtils.getIMEI and client_id is the app key.
    PostRequest request = ((PostRequest) HttpRequest
        .post()
        .url(RKEnvManager.app().getAccountServiceUrl() + BIND_PATH))
        .body("grant_type", "password")
        .body("client_type", 1)
        .body("device_id", SystemUtils.getIMEI())
        .body("client_id", AppCenter.Companion.getInfo().getAppKey())
        .body("access_key", loginBean.getAccessKey())
        .body("company_user_id", loginBean.getCompanyUserId())
        .body("token", loginBean.getToken())
        .body("timestamp", loginBean.getTimestamp())
        .body("sign", loginBean.getSign());

    // callbackOnUiThread is not set on this request. The handler below posts its final callbacks
    // to the UI thread through ThreadPoolHelper.
    request.build().enqueue(new HttpCallback() {
      @Override
      public void onSucceed(Object data) {
        String response = (String) data;
        handleLoginSucceed(response);
      }

      public void handleLoginSucceed(String response) {

        Logger.i("The login is succeed.");

        // An empty body, or one that fails to parse or fails isValid(), counts as a failed login
        // even though the HTTP request succeeded.
        if (TextUtils.isEmpty(response)) {
          //The login response is invalid.
          Logger.e("Login failed.");
          callback.onLoginFailed("ACCOUNT_LOGIN_FAILED",
                                 "The login response is invalid.");
        } else {
          LoginResultBean loginResultBean = JSONHelper.fromJson(response, LoginResultBean.class);
          if (loginResultBean == null || !loginResultBean.isValid()) {
            //The login response is invalid.
            Logger.e("Login failed.");
            callback.onLoginFailed("ACCOUNT_LOGIN_FAILED",
                                   "The login response is invalid.");
          } else {
            // A fresh User is built and saved. The user name is the company user id, and expiresIn
            // is the value computeExpireTime derives from the reply's expires_in.
            User user = new User();
            user.setUserId(loginResultBean.getUser_id());
            user.setAccessToken(loginResultBean.getAccess_token());
            user.setRefreshToken(loginResultBean.getRefresh_token());
            user.setExpiresIn(AccountAuthHelper.computeExpireTime(loginResultBean.getExpires_in()));
            user.setUserName(loginBean.getCompanyUserId());
            RKStorageCenter.getInstance().save(user);
            // Runs after the save, so the cache is refreshed from the newly stored user. Services
            // start only after both steps.
            RKAccountCenter.getInstance().refreshCacheUser();

            AccountAuthHelper.startServices();

            //The login is succeed.
            ThreadPoolHelper.getInstance().runOnUiThread(new Runnable() {
              @Override
              public void run() {
                callback.onLoginSucceed();
              }
            });
          }
        }
      }

      @Override
      public void onFailed(final String code, final String msg) {
        Logger.e("The login failed, errorCode: " + code + " ,ErrorMsg: " + msg);

        ThreadPoolHelper.getInstance().runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // The code given to the caller is the error field read from msg as JSON, and msg
            // itself is passed whole as the message. The transport code is only logged.
            callback.onLoginFailed(JSONHelper.getString(msg, "error"), msg);
          }
        });
      }
    });
  }
}
