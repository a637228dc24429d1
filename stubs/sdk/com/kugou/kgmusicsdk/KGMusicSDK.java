// Stand-in for the KuGou music SDK, which is not served: only the members this app calls.
// KuGou's account service is not reachable here: the SMS code it would send is kept in memory
// (sentCode reads it, as the user would from the SMS) and a login checks the code against it.
package com.kugou.kgmusicsdk;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class KGMusicSDK {
    private static final KGMusicSDK instance = new KGMusicSDK();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final SecureRandom random = new SecureRandom();

    public static KGMusicSDK sharedInstance() {
        return instance;
    }

    public void registerWithAppID(String appId, String appSecret, String deviceId, String s1, String s2) {
        com.kugou.common.a.e().set(appId, appSecret);
    }

    /** Sends a six-digit code to the phone by SMS. */
    public void requestVerifyCode(String phone, IKGMusicHttpResp resp) {
        if (!registered(resp)) return;
        codes.put(phone, String.format("%06d", random.nextInt(1000000)));
        answer(resp, 1, 0, null);
    }

    /** The code last sent to this phone and not yet used, or null. */
    public String sentCode(String phone) {
        return codes.get(phone);
    }

    /** Logs in with the code sent to the phone; the code is used up by a successful login. */
    public void loginWithMobile(Context context, String phone, String code, IKGMusicHttpResp resp) {
        if (!registered(resp)) return;
        if (code == null || !codes.remove(phone, code)) {
            answer(resp, 0, 100103, null);
            return;
        }
        try {
            // The user id is the absolute value of the phone's hash code and the token is random.
            // In the real SDK, KuGou's server issues both, and it answers asynchronously, not on
            // the caller's thread as here.
            answer(resp, 1, 0, new JSONObject().put("userid", Math.abs((long) phone.hashCode()))
                    .put("token", UUID.randomUUID().toString().replace("-", "")));
        } catch (JSONException e) {
            resp.onFail(e.getMessage());
        }
    }

    private boolean registered(IKGMusicHttpResp resp) {
        if (!TextUtils.isEmpty(com.kugou.common.a.e().a()) && !TextUtils.isEmpty(com.kugou.common.a.e().b())) return true;
        resp.onFail("appId and appSecret are not registered");
        return false;
    }

    private static void answer(IKGMusicHttpResp resp, int status, int errorCode, JSONObject data) {
        try {
            JSONObject json = new JSONObject().put("status", status).put("error_code", errorCode);
            if (data != null) json.put("data", data);
            resp.onSuccess(json);
        } catch (JSONException e) {
            resp.onFail(e.getMessage());
        }
    }
}
