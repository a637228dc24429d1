/*
 * Drives the SMS-code sign-up flow against the account service. getScode asks the server for a
 * code for a mobile number, checkScode verifies a code for that number, and register creates the
 * account from the number, password and code. Each method checks its inputs and fails with code
 * "-1" through the callback when one is empty. Otherwise it enqueues one request and passes the
 * server's result or error on unchanged. The methods share no state and nothing here enforces
 * their order; register uses whatever scode the caller passes.
 */
package com.qualerix.mobile.lib.xbase.account;

import android.text.TextUtils;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.http.request.PostRequest;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.account.callback.ICheckScodeResultCallback;
import com.qualerix.mobile.lib.xbase.account.callback.IGetScodeResultCallback;
import com.qualerix.mobile.lib.xbase.account.callback.IRegisterResultCallback;
import com.qualerix.mobile.lib.xbase.app.AppCenter;
import com.qualerix.mobile.lib.xbase.appserver.KVMapParamsUtils;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;
import com.qualerix.mobile.lib.xbase.log.LogCenter;
import com.qualerix.mobile.lib.xbase.log.LogTopic;

/**
 * Registration and token related operation class.
 *
 */

class RegisterScodeHelper {

  /**
   * Private, so the class is used only through its static methods.
   */
  private RegisterScodeHelper() {
  }

  /**
   * To receive a registration account request and call back
   * {@link IRegisterResultCallback#onRegisterSucceed() } after success.
   * If it fails it will call back
   * {@link IRegisterResultCallback#onRegisterFailed(String, String)}
   * and pass the error code and message
   *
   * @param email account to be registered, sent as the mobile number.
   * @param pwd   The account password
   * @param scode SMS verification code is a token value.
   * @param callback   Register result callback.
   */
  static void register(String email, String pwd, String scode,
                       String regionCode, String source,
                       final IRegisterResultCallback callback) {
    Logger.i("do register");
    // The inputs are checked in the order email, pwd, scode. Each fails with code "-1" and a
    // message of its own. regionCode and source are not checked.
    if (TextUtils.isEmpty(email)) {
      Logger.w("given phoneNum is invalid");
      callback.onRegisterFailed("-1", "The userName is empty.");
      return;
    }

    if (TextUtils.isEmpty(pwd)) {
      Logger.w("given password is invalid");
      callback.onRegisterFailed("-1", "The password is empty.");
      return;
    }

    if (TextUtils.isEmpty(scode)) {
      Logger.w("given scode is invalid");
      callback.onRegisterFailed("-1", "The scode is empty.");
      return;
    }

    if (callback == null) {
      Logger.e("given callback is invalid");
      return;
    }

    // email is sent under the key mobile and scode under the key token. agreement is always the
    // string "1".
    String query = KVMapParamsUtils.buildKvMap()
        .addStringParams("mobile", email)
        .addStringParams("regionCode", regionCode)
        .addStringParams("password", pwd)
        .addStringParams("token", scode)
        .addStringParams("source", source)
        .addStringParams("agreement", "1")
        .build();

    // The uploaded log leaves out the password and the sms code.
    String logQuery = KVMapParamsUtils.buildKvMap()
        .addStringParams("mobile", email)
        .addStringParams("regionCode", regionCode)
        .addStringParams("source", source)
        .addStringParams("agreement", "1")
        .build();

    // The redacted copy is uploaded under the ACCOUNT topic before the request is sent, so a log
    // entry exists even when the request later fails.
    LogCenter.Companion.getInstance().upload(LogTopic.ACCOUNT, "register", logQuery);

    PostRequest request = HttpRequest.post()
        .url(RKEnvManager.app().getAccountServiceUrl() + "/v2/register.do");

    // A POST with a JSON string body, unlike getScode, which sets its fields one by one through
    // body.
    request
        .jsonStr(query)
        .callbackOnUiThread()
        .build()
        .enqueue(new HttpCallback() {
          @Override
          public void onSucceed(Object data) {
            // The response text is not examined, so any success reply from the server is reported
            // as a completed registration.
            String response = (String) data;
            handleRegisterSucceed(response);
          }

          public void handleRegisterSucceed(String response) {
            Logger.i("register is succeed.");
            callback.onRegisterSucceed();
          }

          @Override
          public void onFailed(String code, String errMsg) {
            Logger.e("register is failed.");
            callback.onRegisterFailed(code, errMsg);
          }
        });
  }

  /**
   * To check sms code.
   *
   * @param scode   sms code
   * @param mobile    phone number
   * @param callback check scode callback
   */
  static void checkScode(final String scode, final String mobile,
                         final ICheckScodeResultCallback callback) {
    Logger.i("checkScode is called");
    // Either input empty fails with "-1". The message is the CHECK_SCODE_RESPONSE_NULL text that
    // resetPassword also uses.
    if (TextUtils.isEmpty(scode) || TextUtils.isEmpty(mobile)) {
      Logger.w("given phoneNum or scode is invalid");
      callback.onCheckScodeFailed("-1",
                                  "CHECK_SCODE_RESPONSE_NULL");
      return;
    }

    if (callback == null) {
      Logger.e("given callback is null");
      return;
    }
    // The builder holds a single append, so the URL is just the account service base plus
    // /token/verify.do.
    String request = new StringBuilder()
        .append(RKEnvManager.app().getAccountServiceUrl() + "/token/verify.do")
        .toString();
    // A GET that carries mobile and token as query parameters rather than in a body.
    HttpRequest.get().url(request)
        .param("mobile", mobile)
        .param("token", scode)
        .callbackOnUiThread()
        .build()
        .enqueue(new HttpCallback() {
          @Override
          public void onSucceed(Object data) {
            String response = (String) data;
            handleCheckSucceed(response);
          }

          public void handleCheckSucceed(String response) {
            Logger.d("check scode success");
            // Hands the checked scode back to the caller. The server's response is ignored.
            callback.onCheckScodeSucceed(scode);
          }

          @Override
          public void onFailed(String errorCode, String errMsg) {
            Logger.e("check scode onFail, errorCode = " + errorCode + ", errorMsg =" + errMsg);
            callback.onCheckScodeFailed(errorCode, errMsg);
          }
        });
  }

  /**
   * To get SMS sms code and return the result by callback.
   *
   * @param mobile    phone number
   * @param callback get scode callback
   */
  static void getScode(final String region, final String mobile,
                       final IGetScodeResultCallback callback) {
    // Logs the number and region before validation, so empty values are logged too.
    Logger.i("do get scode phoneNum=" + mobile + ", regionCode = " + region);
    // Both region and mobile are required, although the failure message names only phoneNum.
    if (TextUtils.isEmpty(region) || TextUtils.isEmpty(mobile)) {
      Logger.w("given phone number is invalid");
      callback.onGetScodeFailed("-1",
                                "phoneNum is required");
      return;
    }

    if (callback == null) {
      Logger.e("given callback is null");
      return;
    }
    String request = new StringBuilder()
        .append(RKEnvManager.app().getAccountServiceUrl() + "/sms/token/mobile.do")
        .toString();
    // Sets fields one by one with body under a json content type. accessKey and sourceId come from
    // AppCenter's app info, and timeOut is sent as the integer 60.
    PostRequest postRequest = HttpRequest.post().url(request);
    postRequest
        .ContentType("json")
        .body("mobile", mobile)
        .body("regionCode", region)
        .body("accessKey", AppCenter.Companion.getInfo().getAppAccessKey())
        .body("sourceId", AppCenter.Companion.getInfo().getAppKey())
        .body("timeOut", 60)
        .callbackOnUiThread()
        .build()
        .enqueue(new HttpCallback() {
          @Override
          public void onSucceed(Object data) {
            String response = (String) data;
            handleGetScodeSucceed(response);
          }

          public void handleGetScodeSucceed(String response) {
            Logger.d("get scode success");
            // The response is ignored and the callback receives no data, so no code is returned
            // through this path.
            callback.onGetScodeSucceed();
          }

          @Override
          public void onFailed(String errorCode, String errMsg) {
            Logger.e("get scode onFail, errorCode = " + errorCode + ", errorMsg =" + errMsg);
            callback.onGetScodeFailed(errorCode, errMsg);
          }
        });
  }

}
