/*
 * Calls HTTP gateway endpoints to read a device's default skills per domain, set one domain's
 * default skill, and list the device types an app supports. Each static method first rejects
 * missing arguments through its callback without sending anything, then builds a JSON body with
 * HttpGWRequest and enqueues a POST. It maps the parsed response: a null status or a status code
 * other than "OK" becomes a failure carrying the server's code and message, otherwise the payload
 * is checked and passed on. The two default-skill readers share one endpoint and identical
 * response handling and differ only in the domains parameter; no state is kept between calls.
 */
package com.qualerix.mobile.lib.xbase.device;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.http.request.PostRequest;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.device.skill.DomainInfoBean;
import com.qualerix.mobile.lib.entity.bean.device.DomainInfoResponse;
import com.qualerix.mobile.lib.entity.bean.device.skill.SupportDeviceTypeResponse;
import com.qualerix.mobile.lib.xbase.device.callback.IGetDefaultSkillCallback;
import com.qualerix.mobile.lib.xbase.device.callback.IGetSupportDeviceTypeCallback;
import com.qualerix.mobile.lib.xbase.device.callback.ISetDefaultSkillCallback;
import com.qualerix.mobile.lib.xbase.httpgw.HttpGWConstants;
import com.qualerix.mobile.lib.xbase.httpgw.HttpGWRequest;
import com.qualerix.mobile.lib.xbase.httpgw.HttpGWResponse;
import com.qualerix.mobile.lib.xbase.httpgw.StatusBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备技能接口管理类
 */

class DeviceSkillHelper {
    // 获取设备默认技能
    static void getDefaultSkill(String deviceId, String deviceTypeId,
        final IGetDefaultSkillCallback callback) {
        // deviceTypeId is checked before deviceId, so when both are empty the caller sees "device
        // type empty"; these early failures run on the caller's thread.
        if (TextUtils.isEmpty(deviceTypeId)) {
            callback.onGetDefaultSkillFailed("-1", "device type empty");
            return;
        }
        if (TextUtils.isEmpty(deviceId)) {
            callback.onGetDefaultSkillFailed("-1", "device id empty");
            return;
        }

        // The body holds exactly the two ids; the same endpoint also serves
        // getDefaultSkillByTypeAndDomain, which adds a domains parameter.
        String requestJson = HttpGWRequest.newBuilder()
            .addParam("deviceTypeId", deviceTypeId)
            .addParam("deviceId", deviceId)
            .build().toJson();

        ((PostRequest) HttpRequest.post().url(HttpGWConstants.Api.GET_DEFAULT_SKILL_BY_DOMAINID))
            .jsonStr(requestJson)
            .build()
            .enqueue(DomainInfoResponse.class, new HttpCallback() {
                // enqueue was given DomainInfoResponse.class, so data is expected to be that type
                // and is cast directly; this request does not ask for callbackOnUiThread(), so the
                // callback runs on whatever thread HttpRequest uses by default.
                @Override
                public void onSucceed(Object data) {
                    handleDefaultSkillResponse((DomainInfoResponse) data);
                }

                public void handleDefaultSkillResponse(DomainInfoResponse response) {
                    Logger.d("getDefaultSkill success " + response.toString());
                    StatusBean status = response.getStatus();
                    if (status == null) {
                        callback.onGetDefaultSkillFailed("-1", "status null");
                        return;
                    }
                    // Putting the constant first makes a null code fail instead of throwing; any
                    // code other than "OK" is forwarded with the server's message.
                    if (!"OK".equals(status.getCode())) {
                        callback.onGetDefaultSkillFailed(status.getCode(), status.getMsg());
                        return;
                    }
                    List<DomainInfoBean> infoBeans = response.getDomainInfo();
                    // A null or empty domain list is reported as a failure, not as an empty
                    // success.
                    if (CollectionUtils.isEmpty(infoBeans)) {
                        Logger.i("getDefaultSkill domain info list is empty");
                        callback.onGetDefaultSkillFailed("-1", "domain info list is empty");
                        return;
                    }
                    // Only domains whose skill list is non-empty are kept; with three domains
                    // where one has no skills, two are delivered, and if no domain has skills an
                    // empty list still goes to onGetDefaultSkillSuccess.
                    List<DomainInfoBean> resultList = new ArrayList<>();
                    for (DomainInfoBean domainInfoBean : infoBeans) {
                        if (!CollectionUtils.isEmpty(domainInfoBean.getSkill())) {
                            resultList.add(domainInfoBean);
                        }
                    }
                    callback.onGetDefaultSkillSuccess(resultList);
                }

                // Transport or HTTP errors are passed through with the code and message
                // HttpRequest reports.
                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    Logger.e("getDefaultSkill errorCode=" + errorCode + " ;errorMsg=" + errorMsg);
                    callback.onGetDefaultSkillFailed(errorCode, errorMsg);
                }
            });
    }

    // 按领域获取设备默认技能
    static void getDefaultSkillByTypeAndDomain(String domains, String deviceId,
        String deviceTypeId, final IGetDefaultSkillCallback callback) {
        // domains is not validated, so a null or empty value is added to the body as given.
        if (TextUtils.isEmpty(deviceTypeId)) {
            callback.onGetDefaultSkillFailed("-1", "device type empty");
            return;
        }
        if (TextUtils.isEmpty(deviceId)) {
            callback.onGetDefaultSkillFailed("-1", "device id empty");
            return;
        }

        String requestJson = HttpGWRequest.newBuilder()
            .addParam("deviceTypeId", deviceTypeId)
            .addParam("deviceId", deviceId)
            .addParam("domains", domains)
            .build().toJson();

        // Logs the full request body, device id included, before sending.
        Logger.d("getDefaultSkillByTypeAndDomain =" + requestJson);

        ((PostRequest) HttpRequest.post().url(HttpGWConstants.Api.GET_DEFAULT_SKILL_BY_DOMAINID))
            .jsonStr(requestJson)
            .build()
            .enqueue(DomainInfoResponse.class, new HttpCallback() {
                @Override
                public void onSucceed(Object data) {
                    handleDefaultSkillResponse((DomainInfoResponse) data);
                }

                // Same handling as in getDefaultSkill: status check, non-empty domain list, then
                // only domains that have skills are returned.
                public void handleDefaultSkillResponse(DomainInfoResponse response) {
                    Logger.d("getDefaultSkill success " + response.toString());
                    StatusBean status = response.getStatus();
                    if (status == null) {
                        callback.onGetDefaultSkillFailed("-1", "status null");
                        return;
                    }
                    if (!"OK".equals(status.getCode())) {
                        callback.onGetDefaultSkillFailed(status.getCode(), status.getMsg());
                        return;
                    }
                    List<DomainInfoBean> infoBeans = response.getDomainInfo();
                    if (CollectionUtils.isEmpty(infoBeans)) {
                        Logger.i("getDefaultSkill domain info list is empty");
                        callback.onGetDefaultSkillFailed("-1", "domain info list is empty");
                        return;
                    }
                    List<DomainInfoBean> resultList = new ArrayList<>();
                    for (DomainInfoBean domainInfoBean : infoBeans) {
                        if (!CollectionUtils.isEmpty(domainInfoBean.getSkill())) {
                            resultList.add(domainInfoBean);
                        }
                    }
                    callback.onGetDefaultSkillSuccess(resultList);
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    Logger.e("getDefaultSkill errorCode=" + errorCode + " ;errorMsg=" + errorMsg);
                    callback.onGetDefaultSkillFailed(errorCode, errorMsg);
                }
            });
    }

    // 设置设备默认技能
    static void setDefaultSkill(String deviceId, String deviceTypeId, String domainId,
        String skillId, final ISetDefaultSkillCallback callback) {
        // With no callback there is nothing to report to, so the method returns without sending;
        // the two getters have no such check.
        if (null == callback) {
            return;
        }
        // Here deviceId is checked before deviceTypeId, the reverse of the getters, so when both
        // are empty the caller sees "device id empty".
        if (TextUtils.isEmpty(deviceId)) {
            callback.onSetDomainInfoFailed("-1", "device id empty");
            return;
        }
        if (TextUtils.isEmpty(deviceTypeId)) {
            callback.onSetDomainInfoFailed("-1", "device type empty");
            return;
        }
        // Both halves of the domain-to-skill pair are needed; either one missing fails before the
        // map is built.
        if (TextUtils.isEmpty(domainId) || TextUtils.isEmpty(skillId)) {
            Logger.e("setDefaultSkill domainId=" + domainId + " ;skillId=" + skillId
                + " is invaild");
            callback.onSetDomainInfoFailed("-1", "domainId or skillId empty");
            return;
        }
        // One call sets the default for one domain: domainId "d1" with skillId "s1" is sent as
        // defaultSkillMap {"d1":"s1"}.
        Map<String, String> skillMap = new HashMap<>();
        skillMap.put(domainId, skillId);

        String requestJson = HttpGWRequest.newBuilder()
            .addParam("deviceTypeId", deviceTypeId)
            .addParam("defaultSkillMap", skillMap)
            .addParam("deviceId", deviceId)
            .build().toJson();

        Logger.d("setDefaultSkill " + requestJson);

        ((PostRequest) HttpRequest.post().url(HttpGWConstants.Api.SET_DEFAULT_SKILL))
            .jsonStr(requestJson)
            .callbackOnUiThread()
            .build()
            .enqueue(HttpGWResponse.class, new HttpCallback() {
                // The request was built with callbackOnUiThread(), so this handler and the
                // callbacks it calls run on the UI thread.
                @Override
                public void onSucceed(Object data) {
                    handleSetDefaultSkillResponse((HttpGWResponse) data);
                }

                public void handleSetDefaultSkillResponse(HttpGWResponse response) {
                    Logger.d("setDefaultSkill success " + response.toString());
                    StatusBean status = response.getStatus();
                    if (status == null) {
                        callback.onSetDomainInfoFailed("-1", "status null");
                        return;
                    }
                    if (!"OK".equals(status.getCode())) {
                        callback.onSetDomainInfoFailed(status.getCode(), status.getMsg());
                        return;
                    }
                    // Success carries no data; only the status code is checked.
                    callback.onSetDomainInfoSuccess();
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    Logger.e("setDefaultSkill errorCode=" + errorCode + " ;errorMsg=" + errorMsg);
                    callback.onSetDomainInfoFailed(errorCode, errorMsg);
                }
            });
    }

    // 获取支持的设备类型
    static void getSupportDeviceType(final String appId,
        @NonNull final IGetSupportDeviceTypeCallback callback) {
        // appId is not checked for emptiness and is sent as given; callback is marked @NonNull and
        // used without a check.
        String requestJson = HttpGWRequest
            .newBuilder()
            .addParam("appId", appId)
            .build().toJson();

        ((PostRequest) HttpRequest.post().url(HttpGWConstants.Api.GET_SUPPORT_DEVICETYPE))
            .jsonStr(requestJson)
            .callbackOnUiThread()
            .build()
            .enqueue(SupportDeviceTypeResponse.class, new HttpCallback() {
                @Override
                public void onSucceed(Object data) {
                    handleSupportDeviceTypeResponse((SupportDeviceTypeResponse) data);
                }

                // A null status, a non-"OK" code and an empty type list all end in
                // onGetSupportDeviceTypeFailed, so success always delivers a non-empty list of
                // device type ids.
                public void handleSupportDeviceTypeResponse(SupportDeviceTypeResponse response) {
                    Logger.d("appId=" + appId + " support=" + response);
                    StatusBean status = response.getStatus();
                    if (status == null) {
                        callback.onGetSupportDeviceTypeFailed("-1", "status null");
                        return;
                    }
                    if (!"OK".equals(status.getCode())) {
                        callback.onGetSupportDeviceTypeFailed(status.getCode(), status.getMsg());
                        return;
                    }
                    List<String> deviceTypeList = response.getDeviceTypeId();
                    if (CollectionUtils.isEmpty(deviceTypeList)) {
                        callback.onGetSupportDeviceTypeFailed("-1",
                            "get support deviceTypeList empty");
                        return;
                    }
                    callback.onGetSupportDeviceTypeSucceed(deviceTypeList);
                }

                // Network or HTTP failures are logged and forwarded unchanged.
                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    Logger.e("getSupportDeviceType errorCode=" + errorCode + " ;errorMsg="
                        + errorMsg);
                    callback.onGetSupportDeviceTypeFailed(errorCode, errorMsg);
                }
            });
    }
}
