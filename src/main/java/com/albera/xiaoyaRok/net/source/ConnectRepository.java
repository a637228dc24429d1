/*
 * Serves as the app-wide entry point for connect requests: one lazily built repository hands each
 * call to a ConnectRemoteLoader, which passes it on to ConnectServiceMgr for asynchronous sending.
 * Callers get it through getInstance and cannot construct it directly. Results arrive only through
 * the Retrofit or app callbacks the caller supplies; nothing is returned from these methods.
 */
package com.albera.xiaoyaRok.net.source;

import com.albera.xiaoyaRok.module.child.ChildRequestBody;
import com.albera.xiaoyaRok.module.child.ChildResponseBody;
import com.albera.xiaoyaRok.module.skill.bean.DeviceSkillRequestBody;
import com.albera.xiaoyaRok.module.skill.bean.DeviceSkillResponseBean;
import com.albera.xiaoyaRok.module.skill.bean.SwitchSkillRequestBody;
import com.albera.xiaoyaRok.module.skill.bean.SwitchSkillResponseBean;
import com.albera.xiaoyaRok.net.local.ConnectLocalLoader;
import com.albera.xiaoyaRok.net.remote.ConnectRemoteLoader;

import okhttp3.ResponseBody;

import retrofit2.Callback;

public class ConnectRepository implements IConnectService {
    /**
     * Held for the life of the process once getInstance first builds it.
     */
    private static ConnectRepository instance = null;
    private ConnectRemoteLoader remoteLoader;
    private final ConnectLocalLoader localLoader = new ConnectLocalLoader();

    /**
     * Private so that getInstance is the only way to build it; creating the remote loader here
     * also creates the Retrofit service proxies.
     */
    private ConnectRepository() {
        remoteLoader = new ConnectRemoteLoader();
    }

    public static ConnectRepository getInstance() {
        // The null check makes the first call build the repository and every later call return
        // that same object.
        if (null == instance) {
            instance = new ConnectRepository();
        }
        return instance;
    }

    /**
     * Each request method forwards its arguments to the remote loader unchanged and returns at
     * once, before any response arrives.
     */
    public <T> void requestDeviceSkill(DeviceSkillRequestBody request, Callback<DeviceSkillResponseBean> responseBeanCallback, String token) {

        remoteLoader.requestDeviceSkill(request, responseBeanCallback,token);
    }

    public <T> void openSkill(SwitchSkillRequestBody request, Callback<SwitchSkillResponseBean> responseBeanCallback, final String token) {

        remoteLoader.openSkill(request, responseBeanCallback,token);
    }

    public <T> void closeSkill(SwitchSkillRequestBody request, Callback<SwitchSkillResponseBean> responseBeanCallback, final String token) {

        remoteLoader.closeSkill(request, responseBeanCallback,token);
    }

    public void downloadFile(String url, com.albera.xiaoyaRok.callback.Callback<ResponseBody> responseBeanCallback) {
        remoteLoader.downloadFile(url, responseBeanCallback);
    }

    public <T> void openChildMode(ChildRequestBody request, Callback<ChildResponseBody> responseBeanCallback, String token) {

        remoteLoader.openChildMode(request, responseBeanCallback,token);
    }

    public <T> void closeChildMode(ChildRequestBody request, Callback<ChildResponseBody> responseBeanCallback, String token) {

        remoteLoader.closeChildMode(request, responseBeanCallback,token);
    }

    public <T> void queryChildMode(ChildRequestBody request, Callback<ChildResponseBody> responseBeanCallback, String token) {

        remoteLoader.queryChildMode(request, responseBeanCallback,token);
    }
}
