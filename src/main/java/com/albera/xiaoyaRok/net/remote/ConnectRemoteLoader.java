/*
 * Forwards skill, child-mode and file-download requests unchanged to a ConnectServiceMgr created
 * with the loader, so every call here becomes an asynchronous Retrofit request whose result
 * reaches only the caller's callback.
 */
package com.albera.xiaoyaRok.net.remote;

import com.albera.xiaoyaRok.module.child.ChildRequestBody;
import com.albera.xiaoyaRok.module.child.ChildResponseBody;
import com.albera.xiaoyaRok.module.skill.bean.DeviceSkillRequestBody;
import com.albera.xiaoyaRok.module.skill.bean.DeviceSkillResponseBean;
import com.albera.xiaoyaRok.module.skill.bean.SwitchSkillRequestBody;
import com.albera.xiaoyaRok.module.skill.bean.SwitchSkillResponseBean;
import com.albera.xiaoyaRok.net.source.ConnectServiceMgr;
import com.albera.xiaoyaRok.net.source.IConnectService;

import okhttp3.ResponseBody;

import retrofit2.Callback;

public class ConnectRemoteLoader implements IConnectService {

    private ConnectServiceMgr serviceMgr;

    /**
     * Building the manager creates its Retrofit service proxies, so each loader instance owns its
     * own set of them.
     */
    public ConnectRemoteLoader() {
        serviceMgr = new ConnectServiceMgr();
    }

    /**
     * The token is passed through as given; this class adds no header, retry or validation of its
     * own.
     */
    public void requestDeviceSkill(DeviceSkillRequestBody request, Callback<DeviceSkillResponseBean> responseBeanCallback, String token) {
        serviceMgr.requestDeviceSkill(request, responseBeanCallback, token);
    }

    public void openSkill(SwitchSkillRequestBody request, Callback<SwitchSkillResponseBean> responseBeanCallback, final String token) {
        serviceMgr.openSkill(request, responseBeanCallback, token);
    }

    public void closeSkill(SwitchSkillRequestBody request, Callback<SwitchSkillResponseBean> responseBeanCallback, final String token) {
        serviceMgr.closeSkill(request, responseBeanCallback, token);
    }

    /**
     * Unlike the other methods this takes the app's own Callback type, which the manager adapts
     * from Retrofit's callback.
     */
    public void downloadFile(String url, com.albera.xiaoyaRok.callback.Callback<ResponseBody> responseBeanCallback) {
        serviceMgr.downloadFile(url, responseBeanCallback);
    }

    /**
     * The three child-mode methods share one request and response type and differ only in the
     * endpoint the manager calls.
     */
    public void openChildMode(ChildRequestBody request, Callback<ChildResponseBody> responseBeanCallback, String token) {
        serviceMgr.openChildMode(request, responseBeanCallback, token);
    }

    public void closeChildMode(ChildRequestBody request, Callback<ChildResponseBody> responseBeanCallback, String token) {
        serviceMgr.closeChildMode(request, responseBeanCallback, token);
    }

    public void queryChildMode(ChildRequestBody request, Callback<ChildResponseBody> responseBeanCallback, String token) {
        serviceMgr.queryChildMode(request, responseBeanCallback, token);
    }
}
