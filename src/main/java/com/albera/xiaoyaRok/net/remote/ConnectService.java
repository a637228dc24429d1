/*
 * Retrofit turns each method into a call on the gateway. Each skill and child-mode method posts a
 * prebuilt RequestBody to its path under the manager's base URL and reads the JSON answer into the
 * matching bean. downloadFile fetches any absolute URL.
 */
package com.albera.xiaoyaRok.net.remote;

import com.albera.xiaoyaRok.module.child.ChildResponseBody;
import com.albera.xiaoyaRok.module.skill.bean.DeviceSkillResponseBean;
import com.albera.xiaoyaRok.module.skill.bean.SwitchSkillResponseBean;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Skill and child-mode services of the device cloud's HTTP gateway (JSON bodies; the signed
 * parameter string "version=..;sign=..;token=..;client_id=..;time=.." goes in the Authorization
 * header), and plain file downloads.
 */
public interface ConnectService {

    /**
     * The paths have no leading slash, so Retrofit resolves them relative to the base URL and
     * keeps any path the base already has.
     */
    @POST("v1/skill/SkillService/getDeviceSkills")
    Call<DeviceSkillResponseBean> postDeviceSkill(@Body RequestBody body, @Header("Authorization") String token);

    @POST("v1/skill/SkillService/openSkill")
    Call<SwitchSkillResponseBean> postOpenSkill(@Body RequestBody body, @Header("Authorization") String token);

    @POST("v1/skill/SkillService/closeSkill")
    Call<SwitchSkillResponseBean> postCloseSkill(@Body RequestBody body, @Header("Authorization") String token);

    @POST("v1/child/ChildModeService/openChildMode")
    Call<ChildResponseBody> postOpenChildMode(@Body RequestBody body, @Header("Authorization") String token);

    @POST("v1/child/ChildModeService/closeChildMode")
    Call<ChildResponseBody> postCloseChildMode(@Body RequestBody body, @Header("Authorization") String token);

    @POST("v1/child/ChildModeService/queryChildMode")
    Call<ChildResponseBody> postQueryChildMode(@Body RequestBody body, @Header("Authorization") String token);

    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String url);
}
