/*
 * Turns request objects into JSON HTTP calls on a Retrofit ConnectService and enqueues them, so
 * results reach the caller's callback asynchronously. The constructor asks RetrofitMgr for two
 * service proxies, passing 0 and 1; every request method here goes through the one built with 1.
 * Each POST method keeps the same order: Gson serializes the request, the JSON is wrapped in a
 * UTF-8 JSON RequestBody, the endpoint call is built with the token, and the call is enqueued.
 * downloadFile instead adapts Retrofit's callback to the app's own success and error callback.
 */
package com.albera.xiaoyaRok.net.source;

import android.util.Log;

import com.albera.xiaoyaRok.module.child.ChildRequestBody;
import com.albera.xiaoyaRok.module.child.ChildResponseBody;
import com.albera.xiaoyaRok.module.skill.bean.DeviceSkillRequestBody;
import com.albera.xiaoyaRok.module.skill.bean.DeviceSkillResponseBean;
import com.albera.xiaoyaRok.module.skill.bean.SwitchSkillRequestBody;
import com.albera.xiaoyaRok.module.skill.bean.SwitchSkillResponseBean;
import com.albera.xiaoyaRok.net.RetrofitMgr;
import com.albera.xiaoyaRok.net.remote.ConnectService;
import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ConnectServiceMgr {

    private ConnectService primaryService = null;
    private ConnectService service = null;

    /**
     * Both proxies are built once here and reused by every later call on this manager.
     */
    public ConnectServiceMgr() {
        primaryService = RetrofitMgr.getInstance().create(0, ConnectService.class);
        service = RetrofitMgr.getInstance().create(1, ConnectService.class);
    }

    public <T> void requestDeviceSkill(DeviceSkillRequestBody request, Callback<DeviceSkillResponseBean> responseBeanCallback, String token) {
        // A fresh Gson per call serializes the request object's fields into the JSON text sent as
        // the body.
        String json = new Gson().toJson(request);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json
        );
        // The token goes to the service method alongside the body; how it is sent is fixed by the
        // ConnectService interface.
        Call<DeviceSkillResponseBean> call = service.postDeviceSkill(body, token);
        // enqueue returns at once; Retrofit later calls onResponse for any HTTP reply, including
        // error statuses, or onFailure for I/O errors.
        call.enqueue(responseBeanCallback);
    }

    public <T> void openSkill(SwitchSkillRequestBody body, Callback<SwitchSkillResponseBean> responseBeanCallback, String token) {
        String json = new Gson().toJson(body);
        RequestBody body1 = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json
        );
        Call<SwitchSkillResponseBean> call = service.postOpenSkill(body1, token);
        // Reading the call's request here only takes its URL for the debug log; the call has not
        // been sent yet.
        Log.d("", call.request().url().toString());
        call.enqueue(responseBeanCallback);
    }

    public <T> void closeSkill(SwitchSkillRequestBody body, Callback<SwitchSkillResponseBean> responseBeanCallback, String token) {
        String json = new Gson().toJson(body);
        RequestBody body1 = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json
        );
        Call<SwitchSkillResponseBean> call = service.postCloseSkill(body1, token);
        Log.d("", call.request().url().toString());
        call.enqueue(responseBeanCallback);
    }

    public void downloadFile(String url, final com.albera.xiaoyaRok.callback.Callback<ResponseBody> callback) {
        retrofit2.Callback<ResponseBody> call = new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                callback.onSuccess(response.body());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The throwable's message may itself be null, so onError can get a null string.
                callback.onError(t.getMessage());
            }
        };
        // The url is handed to the service exactly as the caller gave it.
        service.downloadFile(url).enqueue(call);
    }

    public <T> void openChildMode(ChildRequestBody request, Callback<ChildResponseBody> responseBeanCallback, String token) {
        String json = new Gson().toJson(request);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json
        );
        Call<ChildResponseBody> call = service.postOpenChildMode(body, token);
        Log.d("", call.request().url().toString());
        call.enqueue(responseBeanCallback);
    }

    public <T> void closeChildMode(ChildRequestBody request, Callback<ChildResponseBody> responseBeanCallback, String token) {
        String json = new Gson().toJson(request);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json
        );
        Call<ChildResponseBody> call = service.postCloseChildMode(body, token);
        Log.d("", call.request().url().toString());
        call.enqueue(responseBeanCallback);
    }

    public <T> void queryChildMode(ChildRequestBody request, Callback<ChildResponseBody> responseBeanCallback, String token) {
        String json = new Gson().toJson(request);
        RequestBody body = RequestBody.create(
                MediaType.parse("application/json; charset=utf-8"), json
        );
        Call<ChildResponseBody> call = service.postQueryChildMode(body, token);
        Log.d("", call.request().url().toString());
        call.enqueue(responseBeanCallback);
    }
}
