/*
 * Stores and fetches the account's user info on the app service through a lazily created
 * singleton. updateUserInfo posts the caller's string unchanged as the JSON body. getUserInfo
 * sends a GET whose reply is turned into a UserInfoBean. Both pass the server's result or error
 * straight to the callback.
 */
package com.qualerix.mobile.lib.xbase.account;

import android.text.TextUtils;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.http.request.PostRequest;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.account.bean.UserInfoBean;
import com.qualerix.mobile.lib.xbase.account.callback.IUserInfoResultCallback;
import com.qualerix.mobile.lib.xbase.account.callback.IUserInfoUpdateCallback;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;

class UserInfoManager {
  /**
   * Volatile, so the double-checked creation in getInstance hands other threads a fully built
   * instance.
   */
  private static volatile UserInfoManager instance;

  private UserInfoManager() {
  }

  public static UserInfoManager getInstance() {
    if (instance == null) {
      synchronized (UserInfoManager.class) {
        if (instance == null) {
          instance = new UserInfoManager();
        }
      }
    }
    return instance;
  }

  public void updateUserInfo(String userInfo, final IUserInfoUpdateCallback callback) {
    // An empty or null userInfo fails at once with code "-1", and no request is sent.
    if (TextUtils.isEmpty(userInfo)) {
      Logger.e("parameter can't be Null.");
      callback.onUserInfoFailed("-1",
          "parameter info can't be Null");
      return;
    }

    PostRequest request = HttpRequest.post()
        .url(RKEnvManager.app().getAPPServiceUrl() + "/v2.1/account/storeUserInfos");
    // The string is sent exactly as given. Nothing here checks that it is JSON.
    request.jsonStr(userInfo)
        .callbackOnUiThread().build().enqueue(String.class, new HttpCallback() {
      @Override
      public void onSucceed(Object data) {
        String response = (String) data;
        handleUpdateSucceed(response);
      }

      public void handleUpdateSucceed(String response) {
        Logger.d("updateInfo success");
        callback.onUserInfoSucceed();
      }

      @Override
      public void onFailed(String errCode, String errMsg) {
        Logger.e("errorCode: " + errCode + ", errorMsg: " + errMsg);
        callback.onUserInfoFailed(errCode, errMsg);
      }
    });
  }

  public void getUserInfo(final IUserInfoResultCallback callback) {
    // configVersion is always sent as the fixed string "1.1.0".
    HttpRequest.get()
        .url(RKEnvManager.app().getAPPServiceUrl() + "/v2.1/account/getUserInfos")
        .param("configVersion", "1.1.0")
        .callbackOnUiThread().build().enqueue(UserInfoBean.class, new HttpCallback() {
      @Override
      public void onSucceed(Object data) {
        // The request was enqueued with UserInfoBean.class, so data arrives already converted and
        // is cast to the bean.
        UserInfoBean bean = (UserInfoBean) data;
        handleUserInfoSucceed(bean);
      }

      public void handleUserInfoSucceed(UserInfoBean bean) {
        Logger.d("getUserInfo is successful, data = " + bean);
        // callback may be null. The request still runs, and its result is then only logged.
        if (callback != null) {
          callback.onUserInfoSucceed(bean);
        }
      }

      @Override
      public void onFailed(String errCode, String errMsg) {
        Logger.e("errorCode: " + errCode + ", errorMsg: " + errMsg);
        if (callback != null) {
          callback.onUserInfoFailed(errCode, errMsg);
        }
      }
    });
  }
}
