/*
 * Turns a latitude and longitude into an address by calling the Amap reverse-geocoding web API
 * asynchronously. regeo builds a GET request with the key, the coordinates, radius 500 and base
 * extensions. The anonymous HttpCallback then checks the reply and passes the caller's
 * IAmapRegeoCallback either onSucceed with an AddressBean or onFailed with a code and message.
 */
package com.qualerix.mobile.lib.xbase.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.account.bean.AddressBean;
import com.qualerix.mobile.lib.xbase.appserver.callback.Thirdauth.IAmapRegeoCallback;

import org.json.JSONObject;

public class AmapHelper {
  private static final String AMAP_REGEO = "https://restapi.amap.com/v3/geocode/regeo?output=JSON";
  private static final String APP_KEY = "YOUR_AMAP_APP_KEY";

  /**
   * Private so the class is used only through its static method.
   */
  private AmapHelper() {

  }

  public static void regeo(@NonNull double latitude, @NonNull double longitude,
      @NonNull IAmapRegeoCallback callback) {
    Logger.d("Start to Amap regeo.");
    HttpRequest.get()
        .url(AMAP_REGEO)
        .param("key", APP_KEY)
        .param("location", longitude + "," + latitude)
        .param("radius", "500")
        .param("extensions", "base")
        .build()
        .enqueue(new HttpCallback<String>() {
          @Override
          public void onSucceed(String response) {
            // An empty body is reported with code "-1", while a body without a regeocode field is
            // reported below with an empty code and the raw text, so callers can tell the two
            // cases apart by code.
            if (TextUtils.isEmpty(response)) {
              Logger.e("Amap regeo failed response is null");
              callback.onFailed("-1","response is null");
              return;
            }
            JSONObject jsonObject = JSONHelper.getJSONObject(response);
            if (jsonObject == null || !jsonObject.has("regeocode")) {
              Logger.e("Amap regeo failed regeocode  is null");
              callback.onFailed("", jsonObject == null ? response : jsonObject.toString());
              return;
            }
            // Only the addressComponent object under regeocode is mapped into AddressBean; every
            // other field of the reply is dropped.
            AddressBean addressBean = JSONHelper
                .fromJson(jsonObject.optJSONObject("regeocode").optJSONObject("addressComponent")
                    .toString(), AddressBean.class);
            callback.onSucceed(addressBean);

          }

          @Override
          public void onFailed(String errorCode, String errorMessage) {
            // Transport and HTTP failures pass the HTTP library's error code and message through
            // unchanged.
            Logger.e("Amap regeo failed, ErrorCode: " + errorCode + " ;ErrorMsg: " + errorMessage );
            callback.onFailed(errorCode, errorMessage);
          }
        });
  }


}
