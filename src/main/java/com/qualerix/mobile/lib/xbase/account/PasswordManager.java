/*
 * Sends the two password requests of the account and reports each outcome through a
 * caller-supplied callback. changePassword posts the old and new password as a JSON body to the
 * app service; on success it writes the new password into the stored User before it reports
 * success. resetPassword checks the mobile number, SMS code and new password, then sends a PUT to
 * the account service. Neither method blocks or returns a value. Each one validates its input and
 * enqueues one request, and every later outcome arrives in its anonymous HttpCallback.
 */
package com.qualerix.mobile.lib.xbase.account;

import android.text.TextUtils;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.http.request.PostRequest;
import com.qualerix.mobile.lib.base.thread.ThreadPoolHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.database.entity.User;
import com.qualerix.mobile.lib.xbase.account.callback.IChangePasswordResultCallback;
import com.qualerix.mobile.lib.xbase.account.callback.IResetPasswordResultCallback;
import com.qualerix.mobile.lib.xbase.appserver.KVMapParamsUtils;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;

/**
 * Holds only static methods, and the private constructor keeps it from being created.
 */
class PasswordManager {

  private PasswordManager() {

  }

  /**
   * To update password.
   *
   * @param userInfo The user info param.
   * @param oldPassWord The old password.
   * @param newPassWord The new password.
   * @param callback The change password callback.
   */
  static void changePassword(String userInfo, String oldPassWord, String newPassWord,
                             final IChangePasswordResultCallback callback) {
    // An empty or null userInfo fails at once with code "-1" on the calling thread, before any
    // request is built. userInfo is only tested here and is not sent.
    if (TextUtils.isEmpty(userInfo)) {
      Logger.e("User info can't be Null.");
      callback.onChangePasswordFailed("-1",
                                      "User info can't be Null");
      return;
    }

    // A final local that the anonymous callback below captures, so that it can write the new
    // password into the stored user.
    final String newChangedPassWord = newPassWord;

    // Only the two passwords go into the JSON body that jsonStr sends below.
    String paramsStr = KVMapParamsUtils.buildKvMap()
        .addStringParams("newPassword", newPassWord)
        .addStringParams("oldPassword", oldPassWord)
        .build();

    ((PostRequest) HttpRequest.post().url(RKEnvManager.app().getAPPServiceUrl() + "/v2.1/account/updatePwd"))
        .jsonStr(paramsStr)
        .callbackOnUiThread()
        .build()
        .enqueue(String.class, new HttpCallback() {
          @Override
          public void onSucceed(Object data) {
            // The request was enqueued with String.class, so data is cast to String. The response
            // text is not read after that.
            String response = (String) data;
            handleChangeSucceed(response);
          }

          public void handleChangeSucceed(String response) {
            Logger.d("Change password succeed.");
            // Reads the stored User, replaces its password and saves it back, so later reads of
            // the stored user see the changed password.
            User user = RKStorageCenter.getInstance().getUser();
            user.setPassWord(newChangedPassWord);
            RKStorageCenter.getInstance().save(user);
            // The success callback is posted to the UI thread only after the save has run.
            ThreadPoolHelper.getInstance().runOnUiThread(new Runnable() {
              @Override
              public void run() {
                callback.onChangePasswordSucceed();
              }
            });
          }

          @Override
          public void onFailed(final String code, final String errMsg) {
            Logger.e(String.format("change password failed. errorCode:%1$s ; errorMsg:%2$s", code,
                                   errMsg));
            // The server's code and message go to the caller unchanged, on the UI thread.
            ThreadPoolHelper.getInstance().runOnUiThread(new Runnable() {
              @Override
              public void run() {
                callback.onChangePasswordFailed(code, errMsg);
              }
            });
          }
        });

  }

  /**
   * To reset password.
   *
   * @param mobile              phone number
   * @param pwd                 password
   * @param scode               SMS dynamic code
   * @param resetPasswordResult reset callback
   */
  static void resetPassword(String mobile, String pwd, String scode,
                            final IResetPasswordResultCallback resetPasswordResult) {
    Logger.i("do reset password");
    // The checks run in the order mobile, scode, pwd. Each one fails with code "-1" and the same
    // message text, so the message doesn't show which field was empty.
    if (TextUtils.isEmpty(mobile)) {
      Logger.e("given phone number is invalid");
      resetPasswordResult.onResetPasswordFailed("-1",
                                                "CHECK_SCODE_RESPONSE_NULL");
      return;
    } else if (TextUtils.isEmpty(scode)) {
      Logger.e("given scode is invalid");
      resetPasswordResult.onResetPasswordFailed("-1",
                                                "CHECK_SCODE_RESPONSE_NULL");
      return;
    } else if (TextUtils.isEmpty(pwd)) {
      Logger.e("given new password is invalid");
      resetPasswordResult.onResetPasswordFailed("-1",
                                                "CHECK_SCODE_RESPONSE_NULL");
      return;
    } else if (resetPasswordResult == null) {
      Logger.e("given callback is null");
      return;
    }
    // pwd goes in as both password and confirmPassword, so the two always match. scode is sent
    // under the key token.
    String query = KVMapParamsUtils.buildKvMap()
        .addStringParams("mobile", mobile)
        .addStringParams("password", pwd)
        .addStringParams("token", scode)
        .addStringParams("confirmPassword", pwd)
        .build();
    // A PUT to the account service, enqueued without a result type. Nothing is stored locally on
    // success, and the callbacks are called directly.
    HttpRequest.put().url(RKEnvManager.app().getAccountServiceUrl() + "/v2/pwd_reset.do")
        .jsonStr(query)
        .callbackOnUiThread()
        .build()
        .enqueue(new HttpCallback() {
          @Override
          public void onSucceed(Object data) {
            String response = (String) data;
            handleResetSucceed(response);
          }

          public void handleResetSucceed(String response) {
            Logger.d("reset password success");
            resetPasswordResult.onResetPasswordSucceed();
          }

          @Override
          public void onFailed(String code, String errMsg) {
            Logger.e("reset password failed");
            resetPasswordResult.onResetPasswordFailed(code, errMsg);
          }
        });
  }

}
