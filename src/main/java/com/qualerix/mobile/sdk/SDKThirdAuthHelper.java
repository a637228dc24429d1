/*
 * Wraps RKAppServerManager.thirdAuth() for third-party OAuth: exchanging a code for a token,
 * fetching account info, uploading bindings and unbinding. Most methods pass their arguments and
 * callback straight through. The "QQ" upload serialises its bean to JSON, and the "WX" upload
 * builds an encoded state string from the signed-in user's token.
 */
package com.qualerix.mobile.sdk;

import android.support.annotation.NonNull;

import com.qualerix.mobile.lib.base.VoidCallback;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Base64Utils;
import com.qualerix.mobile.lib.entity.bean.auth.ThirdOauthInfoBean;
import com.qualerix.mobile.lib.entity.bean.auth.UploadInfoBean;
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter;
import com.qualerix.mobile.lib.xbase.appserver.RKAppServerManager;
import com.qualerix.mobile.lib.xbase.appserver.callback.IGetThirdOauthInfoCallback;
import com.qualerix.mobile.lib.xbase.appserver.callback.IGetThirdOauthTokenCallback;
import com.qualerix.mobile.lib.xbase.appserver.callback.Thirdauth.IUnbindAuthCallback;
import com.qualerix.mobile.lib.xbase.appserver.callback.Thirdauth.IUploadThirdAuthCallback;

/**
 * sdk 第三方授权接入使用类的封装
 */
public class SDKThirdAuthHelper {

    /**
     * Package-private and stateless, so instances are created within this package.
     */
    SDKThirdAuthHelper() {
    }

    public void getThirdOauthToken(@NonNull String oauthType, String code, String appId, IGetThirdOauthTokenCallback callback) {
        RKAppServerManager.thirdAuth().getThirdOauthToken(oauthType, code, appId, callback);
    }

    public void getThirdOauthInfo(@NonNull String oauthType, String accessToken, IGetThirdOauthInfoCallback callback) {
        RKAppServerManager.thirdAuth().getThirdOauthInfo(oauthType, accessToken, callback);
    }

    public void uploadQQBind(@NonNull UploadInfoBean bean, @NonNull ThirdOauthInfoBean mOauthQQInfoBean, @NonNull String appId, @NonNull IUploadThirdAuthCallback callback) {
        // The upload bean is sent as JSON text together with the fixed type "QQ".
        RKAppServerManager.thirdAuth().uploadThirdAuthBind("QQ", JSONHelper.toJson(bean), mOauthQQInfoBean, appId, callback);
    }

    public void uploadWXBind(@NonNull String code, @NonNull String wxAppId, @NonNull ThirdOauthInfoBean bean, @NonNull IUploadThirdAuthCallback callback) {
        String userToken = RKAccountCenter.getInstance().getUserToken();
        // The state joins the user token, "WX", "APP" and wxAppId with commas and then
        // Base64-encodes the result; for example, token "t1" and app id "a9" give "t1,WX,APP,a9"
        // before encoding. A null token is written as the text null by Java string concatenation.
        String stateBase64 = Base64Utils.encode(userToken + ",WX,APP," + wxAppId);
        RKAppServerManager.thirdAuth().uploadThirdAuthCallback(code, stateBase64, bean, callback);
    }

    public void uploadKuGouBind(@NonNull String userId, @NonNull String token, @NonNull String oauthType, VoidCallback callback) {
        // Uses the fixed type "KUGOU" and also forwards the caller's oauthType, passing userId and
        // token as raw strings.
        RKAppServerManager.thirdAuth().uploadThirdAuthBind("KUGOU", userId, token, oauthType, callback);
    }

    public void unbindThirdAuth(@NonNull String oauthType, @NonNull IUnbindAuthCallback callback) {
        RKAppServerManager.thirdAuth().unbindThirdAuth(oauthType, callback);
    }
}
