/*
 * Sends child mode requests for the current speaker through ConnectRepository. Each request
 * carries a body with only the device id, plus the skill gateway's request params. body() builds
 * the request, and reply() turns the Retrofit answer into exactly one onSuccess or onError on the
 * given callback; all three requests share both. On success the callback receives the model the
 * server returned.
 */
package com.albera.xiaoyaRok.manager;

import com.albera.xiaoyaRok.callback.Callback;
import com.albera.xiaoyaRok.module.child.ChildRequestBody;
import com.albera.xiaoyaRok.module.child.ChildResponseBody;
import com.albera.xiaoyaRok.module.skill.SkillManager;
import com.albera.xiaoyaRok.net.source.ConnectRepository;
import com.albera.xiaoyaRok.qualerix.QualerixDeviceManager;
import com.qualerix.mobile.sdk.bean.SDKDevice;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The current speaker's child mode on the skill gateway. Callbacks come on the network thread.
 */
public class ChildModeManager {

    private static final ChildModeManager instance = new ChildModeManager();

    public static ChildModeManager getInstance() {
        return instance;
    }

    /** Reports the child mode: 0 on, otherwise off. */
    public void queryChildStatus(Callback<Integer> callback) {
        ConnectRepository.getInstance().queryChildMode(body(), reply(callback), SkillManager.getInstance().buildRequestParams());
    }

    /** Switches child mode on. */
    public void queryChildMode(Callback<Object> callback) {
        ConnectRepository.getInstance().openChildMode(body(), reply(callback), SkillManager.getInstance().buildRequestParams());
    }

    /** Switches child mode off (adult mode). */
    public void switchChildMode(Callback<Object> callback) {
        ConnectRepository.getInstance().closeChildMode(body(), reply(callback), SkillManager.getInstance().buildRequestParams());
    }

    /**
     * If no device is current, the id is null and the request is still sent.
     */
    private ChildRequestBody body() {
        SDKDevice device = QualerixDeviceManager.getInstance().getCurrentDevice();
        ChildRequestBody body = new ChildRequestBody();
        body.setDeviceId(device == null ? null : device.getDeviceId());
        return body;
    }

    /**
     * The bound "? super Integer" lets one adapter serve both Callback<Integer> and
     * Callback<Object>.
     */
    private retrofit2.Callback<ChildResponseBody> reply(Callback<? super Integer> callback) {
        return new retrofit2.Callback<ChildResponseBody>() {
            @Override
            public void onResponse(Call<ChildResponseBody> call, Response<ChildResponseBody> response) {
                ChildResponseBody body = response.body();
                // Success needs all three: a 2xx status, a parsed body and the code "OK". A 2xx
                // answer with any other code reports that code as the error text. A non-2xx answer
                // has no parsed body, so the HTTP status message is reported instead.
                if (response.isSuccessful() && body != null && "OK".equals(body.getCode())) {
                    callback.onSuccess(body.getModel());
                } else {
                    callback.onError(body == null ? response.message() : body.getCode());
                }
            }

            @Override
            public void onFailure(Call<ChildResponseBody> call, Throwable t) {
                // Network or conversion failures pass on only the throwable's message, which may
                // be null.
                callback.onError(t.getMessage());
            }
        };
    }
}
