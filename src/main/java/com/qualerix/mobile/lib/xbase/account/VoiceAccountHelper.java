/*
 * Keeps a single, process-wide cache of the signed-in user's voice-print accounts and makes the
 * HTTP gateway calls that list, rename, delete and lock them. getVoiceAccountInfoList fills the
 * cache with activated entries only and records the user id from the response. Update and delete
 * touch the cache only after the gateway reports success, and addVoiceInfo inserts entries locally
 * by name. Once the gateway accepts a lock change, switchVoiceLock publishes the new state with
 * the cached list to each online device through ChannelCenter. Each gateway call first checks that
 * RKAccountCenter has a user id, and release() empties the cache and resets the pending-lock flag.
 */
package com.qualerix.mobile.lib.xbase.account;

import android.text.TextUtils;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.http.request.PostRequest;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.account.GetVoiceAccountInfoListResponse;
import com.qualerix.mobile.lib.entity.bean.account.VoiceAccountInfo;
import com.qualerix.mobile.lib.entity.bean.account.VoiceNameBean;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.xbase.account.callback.IDelVoiceAccountInfoCallback;
import com.qualerix.mobile.lib.xbase.account.callback.IGetVoiceAccountInfoListCallback;
import com.qualerix.mobile.lib.xbase.account.callback.ISwitchVoiceLockCallback;
import com.qualerix.mobile.lib.xbase.account.callback.IUpdateVoiceNameCallback;
import com.qualerix.mobile.lib.xbase.channel.ChannelCenter;
import com.qualerix.mobile.lib.xbase.channel.IChannelPublishCallback;
import com.qualerix.mobile.lib.xbase.device.RKDeviceCenter;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;
import com.qualerix.mobile.lib.xbase.httpgw.HttpGWRequest;
import com.qualerix.mobile.lib.xbase.httpgw.HttpGWResponse;
import com.qualerix.mobile.lib.xbase.httpgw.StatusBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VoiceAccountHelper {

    /**
     * User id from the last successful list response, sent to devices with the lock state; null
     * until a list has been fetched.
     */
    private String mUserId;
    /**
     * Set and read only through its accessors here, and reset to false by release().
     */
    private boolean pendingLock;
    /**
     * Null until a list fetch or addVoiceInfo creates it, and null again after release(); after a
     * fetch it holds only entries whose status is "1".
     */
    private List<VoiceAccountInfo> voiceAccountInfoList;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile VoiceAccountHelper mInstance = null;

    public static VoiceAccountHelper getInstance() {
        // Checked once without the lock and again inside it, so only one instance is created even
        // when threads race.
        if (mInstance == null) {
            synchronized (VoiceAccountHelper.class) {
                if (mInstance == null) {
                    mInstance = new VoiceAccountHelper();
                }
            }
        }
        return mInstance;
    }

    public boolean isPendingLock() {
        return pendingLock;
    }

    public void setPendingLock(boolean pendingLock) {
        this.pendingLock = pendingLock;
    }

    /**
     * Exact, case-sensitive match against the cached names; an empty name or an empty or unfetched
     * cache gives false.
     */
    public boolean isRepeatVoiceAccount(String voiceName) {
        if (TextUtils.isEmpty(voiceName)) {
            return false;
        }
        if (CollectionUtils.isEmpty(voiceAccountInfoList)) {
            return false;
        }
        for (VoiceAccountInfo voiceAccountInfo : voiceAccountInfoList) {
            if (voiceName.equals(voiceAccountInfo.getVoiceName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 创建声纹账户后，尝试激活
     *
     * @param voiceName
     * @param deviceId
     * @param callback
     */
    public void startVoice(VoiceAccountInfo voiceName, String deviceId, IChannelPublishCallback callback) {
        // Each failed check calls callback.onFailed() with no reason, so callback must not be null
        // here.
        if (voiceName == null) {
            Logger.e("startVoice voiceName is null");
            callback.onFailed();
            return;
        }
        if (TextUtils.isEmpty(deviceId)) {
            Logger.e("startVoice deviceId is null ");
            callback.onFailed();
            return;
        }
        if (TextUtils.isEmpty(voiceName.getVoiceName())) {
            Logger.e("startVoice voiceName is null ");
            callback.onFailed();
            return;
        }
        // Only the name goes to the device with create_voice_account; the account's other fields
        // are not sent.
        VoiceNameBean voiceNameBean = new VoiceNameBean();
        voiceNameBean.setName(voiceName.getVoiceName());
        ChannelCenter.getInstance().publish(deviceId, "create_voice_account", voiceNameBean, callback);
    }

    private void notifyDeviceLockAction(final boolean enable) {
        // With no cached devices nothing is published.
        List<RKDevice> rkDeviceList = RKDeviceCenter.getInstance().getCachedDeviceList();
        if (CollectionUtils.isEmpty(rkDeviceList)) {
            return;
        }
        // The payload bundles the cached list (null if never fetched), lock status 1 for enabled
        // or 0 for disabled, and mUserId from the last fetch.
        GetVoiceAccountInfoListResponse response = GetVoiceAccountInfoListResponse.builder()
                .voiceAccountInfo(voiceAccountInfoList)
                .lockStatus(enable ? 1 : 0).userId(mUserId).build();
        for (RKDevice rkDevice : rkDeviceList) {
            // Offline devices are skipped, and no publish callback is given, so delivery results
            // are not seen here.
            if (rkDevice.isOnline()) {
                ChannelCenter.getInstance().publish(rkDevice.getId(), "voice_account_lock", response, null);
            }
        }
    }

    /**
     * 切换声纹状态
     *
     * @param enable
     * @param callback
     */
    public void switchVoiceLock(final boolean enable, final ISwitchVoiceLockCallback callback) {
        // A null callback ends the call silently, before any request is made.
        if (callback == null) {
            return;
        }
        // The user id only gates the call; the request body carries just the switch value.
        String userId = RKAccountCenter.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            Logger.e("switchVoiceLock userId  is null");
            callback.onSwitchFailed("-1", "userId is empty");
            return;
        }
        HttpGWRequest httpGWRequest = HttpGWRequest.newBuilder()
                .addParam("switch", enable ? 1 : 0)
                .build();
        PostRequest postRequest =
                (PostRequest) HttpRequest.post()
                        .url(RKEnvManager.app().getHttpGWUrl() + "/v1/voiceaccount/VoiceAccount/voiceAccountLock");

        // The body is parsed as GetVoiceAccountInfoListResponse and handed to onSucceed as that
        // type.
        postRequest.jsonStr(httpGWRequest.toJson()).build().enqueue(GetVoiceAccountInfoListResponse.class,
                new HttpCallback() {

                    @Override
                    public void onSucceed(Object o) {
                        GetVoiceAccountInfoListResponse response = (GetVoiceAccountInfoListResponse) o;
                        handleSwitchLockResponse(response);
                    }

                    public void handleSwitchLockResponse(GetVoiceAccountInfoListResponse response) {
                        StatusBean statusBean = response.getStatus();
                        // A missing status and a status not marked success both count as failure;
                        // the latter passes the server's code and message on.
                        if (statusBean == null) {
                            callback.onSwitchFailed("-1", "status null");
                            return;
                        }
                        if (!statusBean.isSuccess()) {
                            callback.onSwitchFailed(statusBean.getCode(), statusBean.getMsg());
                            return;
                        }
                        // The caller hears of success before the devices are told, and devices
                        // hear only after the gateway accepted the change.
                        callback.onSwitchSucceed();
                        notifyDeviceLockAction(enable);

                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        callback.onSwitchFailed(errorCode, errorMsg);
                    }
                });


    }

    /**
     * 查询账号下的声纹信息列表
     *
     * @param callback
     */
    public void getVoiceAccountInfoList(final IGetVoiceAccountInfoListCallback callback) {
        if (callback == null) {
            return;
        }
        String userId = RKAccountCenter.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            Logger.e("startVoice userId  is null");
            callback.onGetFailed("-1", "userId is empty");
            return;
        }
        // No parameters are added beyond what the builder puts in by default.
        HttpGWRequest httpGWRequest = HttpGWRequest.newBuilder()
                .build();
        PostRequest postRequest =
                (PostRequest) HttpRequest.post()
                        .url(RKEnvManager.app().getHttpGWUrl() + "/v1/voiceaccount/VoiceAccount/getVoiceAccountInfoList");
        postRequest.jsonStr(httpGWRequest.toJson()).build().enqueue(GetVoiceAccountInfoListResponse.class, new HttpCallback() {
            @Override
            public void onSucceed(Object o) {
                GetVoiceAccountInfoListResponse response = (GetVoiceAccountInfoListResponse) o;
                handleGetListResponse(response);
            }

            public void handleGetListResponse(GetVoiceAccountInfoListResponse response) {
                StatusBean statusBean = response.getStatus();
                if (statusBean == null) {
                    callback.onGetFailed("-1", "status null");
                    return;
                }
                if (!statusBean.isSuccess()) {
                    callback.onGetFailed(statusBean.getCode(), statusBean.getMsg());
                    return;
                }
                Logger.d("getVoiceAccountInfoList success, data = " + response);
                // Only a successful response reaches this point, so only then are mUserId and the
                // cache changed.
                mUserId = response.getUserId();
                List<VoiceAccountInfo> voiceAccountInfoList = response.getVoiceAccountInfo();
                // The cache is replaced by a new empty list even when the server sends none, so a
                // later empty fetch wipes older entries.
                VoiceAccountHelper.this.voiceAccountInfoList = new ArrayList<>();
                if (CollectionUtils.isNotEmpty(voiceAccountInfoList)) {
                    for (VoiceAccountInfo voiceAccountInfo : voiceAccountInfoList) {
                        //过滤掉没有激活的
                        if ("1".equals(voiceAccountInfo.getStatus())) {
                            VoiceAccountHelper.this.voiceAccountInfoList.add(voiceAccountInfo);
                        }
                    }
                    // The response given to the caller then lists the filtered entries; when the
                    // server list was empty or null, the response is passed on unchanged.
                    response.setVoiceAccountInfo(VoiceAccountHelper.this.voiceAccountInfoList);
                }
                callback.onGetSucceed(response);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                callback.onGetFailed(errorCode, errorMsg);
            }
        });


    }

    /**
     * 根据用户id修改声纹名称 ,和 生日属性
     *
     * @param voiceAccountInfo
     * @param callback
     */
    public void updateVoiceInfo(final VoiceAccountInfo voiceAccountInfo, final IUpdateVoiceNameCallback
            callback) {
        // Unlike the list and lock calls, callback is not checked for null, and it is called on
        // every failure path below.
        Logger.d("updateVoiceInfo is called voiceAccountInfo =" + voiceAccountInfo);
        String userId = RKAccountCenter.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            Logger.e("updateVoiceInfo userId  is null");
            callback.onUpdateFailed("-1", "userId is empty");
            return;
        }
        if (voiceAccountInfo == null) {
            Logger.e("updateVoiceInfo voiceAccountInfo is null");
            callback.onUpdateFailed("-1", "voiceAccountInfo is null");
            return;
        }
        // Both the id, which picks the account, and the name are required before any request is
        // sent.
        if (TextUtils.isEmpty(voiceAccountInfo.getVoiceAccountId())
                || TextUtils.isEmpty(voiceAccountInfo.getVoiceName())) {
            Logger.e("updateVoiceInfo voiceAccountId  or voiceName is null");
            callback.onUpdateFailed("-1", "voiceAccountId or voiceName is null");
            return;
        }
        // Sends the id together with the name, child-mode, child-voice, birth-year and gender
        // values taken from the given object.
        HttpGWRequest httpGWRequest = HttpGWRequest.newBuilder()
                .addParam("voiceAccountId", voiceAccountInfo.getVoiceAccountId())
                .addParam("voiceName", voiceAccountInfo.getVoiceName())
                .addParam("childMode", voiceAccountInfo.getChildMode())
                .addParam("childVoice", voiceAccountInfo.getChildVoice())
                .addParam("childVoice", voiceAccountInfo.getChildVoice())
                .addParam("birthYear", voiceAccountInfo.getBirthYear())
                .addParam("gender", voiceAccountInfo.getGender())
                .build();
        PostRequest postRequest =
                (PostRequest) HttpRequest.post()
                        .url(RKEnvManager.app().getHttpGWUrl() + "/v1/voiceaccount/VoiceAccount/updateVoiceName");
        postRequest.jsonStr(httpGWRequest.toJson()).build().enqueue(HttpGWResponse.class, new HttpCallback() {
            @Override
            public void onSucceed(Object o) {
                HttpGWResponse response = (HttpGWResponse) o;
                handleUpdateResponse(response);
            }

            public void handleUpdateResponse(HttpGWResponse response) {
                StatusBean statusBean = response.getStatus();
                if (statusBean == null) {
                    callback.onUpdateFailed("-1", "status null");
                    return;
                }
                if (!statusBean.isSuccess()) {
                    callback.onUpdateFailed(statusBean.getCode(), statusBean.getMsg());
                    return;
                }
                // The cache changes only after the server confirms, so a failed update leaves it
                // as it was.
                updateCacheVoiceInfo(voiceAccountInfo);
                callback.onUpdateSucceed();

            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                callback.onUpdateFailed(errorCode, errorMsg);
            }
        });


    }

    /**
     * 根据用户id、声纹id删除声纹账户信息
     *
     * @param voiceAccountId
     * @param callback
     */
    public void delVoiceAccountInfo(final String voiceAccountId, final IDelVoiceAccountInfoCallback callback) {
        Logger.d("delVoiceAccountInfo is called voiceAccountId=" + voiceAccountId);
        String userId = RKAccountCenter.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            Logger.e("delVoiceAccountInfo userId  is null");
            callback.onDelFailed("-1", "userId is empty");
            return;
        }
        if (TextUtils.isEmpty(voiceAccountId)) {
            Logger.e("updateVoiceInfo voiceAccountId  is null");
            callback.onDelFailed("-1", "voiceAccountId is null");
            return;
        }
        HttpGWRequest httpGWRequest = HttpGWRequest.newBuilder()
                .addParam("voiceAccountId", voiceAccountId)
                .build();
        PostRequest postRequest =
                (PostRequest) HttpRequest.post()
                        .url(RKEnvManager.app().getHttpGWUrl() + "/v1/voiceaccount/VoiceAccount/delVoiceAccountInfo");
        // The body is read as a plain HttpGWResponse; only its status is looked at.
        postRequest.jsonStr(httpGWRequest.toJson()).build().enqueue(HttpGWResponse.class, new HttpCallback() {
            @Override
            public void onSucceed(Object o) {
                HttpGWResponse response = (HttpGWResponse) o;
                handleDelResponse(response);
            }

            public void handleDelResponse(HttpGWResponse response) {
                StatusBean statusBean = response.getStatus();
                if (statusBean == null) {
                    callback.onDelFailed("-1", "status null");
                    return;
                }
                if (!statusBean.isSuccess()) {
                    callback.onDelFailed(statusBean.getCode(), statusBean.getMsg());
                    return;
                }
                // The entry is removed from the cache only once the server has confirmed the
                // delete.
                delCacheVoiceAccount(voiceAccountId);
                callback.onDelSucceed();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                callback.onDelFailed(errorCode, errorMsg);
            }
        });

    }

    /**
     * Drops the cached list and clears the pending-lock flag; mUserId is left as it is.
     */
    void release() {
        Logger.d("VoiceAccountHelper release is called ");
        this.voiceAccountInfoList = null;
        pendingLock = false;
    }

    /**
     * Replaces an existing entry with the same id in its slot; with no match, or with an empty or
     * null cache, nothing changes and the entry is not added. The given entry's id must not be
     * null.
     */
    void updateCacheVoiceInfo(VoiceAccountInfo voiceAccountInfo) {
        // Replaces the cached entry with the same id.
        if (CollectionUtils.isNotEmpty(voiceAccountInfoList)) {
            for (int i = 0; i < voiceAccountInfoList.size(); i++) {
                if (voiceAccountInfo.getVoiceAccountId().equals(voiceAccountInfoList.get(i).getVoiceAccountId())) {
                    voiceAccountInfoList.set(i, voiceAccountInfo);
                    // Stops at the first match, so at most one entry is replaced.
                    break;
                }
            }
        }

    }

    /**
     * 清除声纹账号缓存
     *
     * @param voiceAccountId
     */
    void delCacheVoiceAccount(String voiceAccountId) {
        // An empty id cannot match anything, and a cache cleared by release() holds nothing.
        if (TextUtils.isEmpty(voiceAccountId) || voiceAccountInfoList == null) {
            return;
        }
        // Iterator.remove drops entries while walking the list without a
        // ConcurrentModificationException; every entry with this id is removed, not just the
        // first.
        Iterator<VoiceAccountInfo> iterator = voiceAccountInfoList.iterator();
        while (iterator.hasNext()) {
            VoiceAccountInfo voiceAccountInfo = iterator.next();
            if (voiceAccountId.equals(voiceAccountInfo.getVoiceAccountId())) {
                iterator.remove();
            }
        }

    }


    /**
     * Adds an entry to the cache locally, with no server call; a null entry is ignored.
     */
    public void addVoiceInfo(VoiceAccountInfo voiceAccountInfo) {
        if (voiceAccountInfo == null) {
            return;
        }
        // An empty cache is replaced by a new list as well, not only a null one.
        if (CollectionUtils.isEmpty(voiceAccountInfoList)) {
            voiceAccountInfoList = new ArrayList<>();
        }
        // Duplicates are judged by voice name, not by id. Example: with cached names A and B,
        // another B is skipped while C is appended. With a non-empty cache the new entry's name
        // must not be null, since equals is called on it.
        boolean repeat = false;
        for (VoiceAccountInfo cache : voiceAccountInfoList) {
            if (voiceAccountInfo.getVoiceName().equals(cache.getVoiceName())) {
                repeat = true;
            }
        }
        if (!repeat) {
            voiceAccountInfoList.add(voiceAccountInfo);
        }

    }
}
