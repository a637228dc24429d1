/*
 * Keeps each device's cached custom configuration, mainly its wakeup settings, in step with the
 * server. getUserCustomConfigByUser loads the configuration into the RKDevice held by
 * RKDeviceCenter. The other public methods call WakeupApi and, only after the server confirms,
 * patch that same cached WakeupSoundEffects object in place. Action and type changes also publish
 * the new wakeup state through WakeupApi.notifyWakeupChange. checkCustomConfig guards every cache
 * access, so switchWakeup and setWakeupType fail, and the cache edits do nothing, until a
 * configuration with a wakeup section has been loaded. Network results arrive on the UI thread
 * because every request uses callbackOnUiThread.
 */
package com.qualerix.mobile.lib.xbase.device.usercustom;

import android.text.TextUtils;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.http.request.PostRequest;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.entity.bean.device.customv2.CustomConfigResponseV2;
import com.qualerix.mobile.lib.entity.bean.device.customv2.CustomConfigV2;
import com.qualerix.mobile.lib.entity.bean.device.customv2.WakeUpSoundBeanV2;
import com.qualerix.mobile.lib.entity.bean.device.customv2.WakeupSoundEffects;
import com.qualerix.mobile.lib.xbase.device.RKDeviceCenter;
import com.qualerix.mobile.lib.xbase.device.callback.IGetUserCustomConfig;
import com.qualerix.mobile.lib.xbase.device.callback.IOperationUserCustomCallBack;
import com.qualerix.mobile.lib.xbase.device.callback.ISaveWakeUpInfoCallBack;
import com.qualerix.mobile.lib.xbase.httpgw.HttpGWConstants;
import com.qualerix.mobile.lib.xbase.httpgw.HttpGWRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UserCustomHelper {

    /**
     * Performs all network requests and channel notifications for this helper; it holds no state
     * of its own.
     */
    private WakeupApi mWakeupApi = new WakeupApi();
    /**
     * 加载设备自定义设置
     *
     * @param deviceId
     * @param callback
     */
    public void getUserCustomConfigByUser(final String deviceId, final IGetUserCustomConfig callback) {
        // If the device is unknown, the method returns without invoking the callback at all.
        RKDevice device = RKDeviceCenter.getInstance().getDevice(deviceId);
        if (device != null) {
            //允许使用内部缓存value
            if (checkCustomConfig(deviceId) ) {
                callback.onSuccess(device.getCustomConfigV2());
            } else {
                // An empty voiceId is sent; only the device type and id identify the configuration
                // requested.
                String jsonData = HttpGWRequest.newBuilder()
                        .addParam("deviceTypeId", device.getDevice_type_id())
                        .addParam("deviceId", deviceId)
                        .addParam("voiceId", "")
                        .build()
                        .toJson();
                Logger.d("getUserCustomConfigByUser called requestJson =" + jsonData);
                ((PostRequest) HttpRequest.post()
                        .url(HttpGWConstants.Api.CUSTOM_CONFIG))
                        .jsonStr(jsonData)
                        .callbackOnUiThread()
                        .build()
                        .enqueue(CustomConfigResponseV2.class, new HttpCallback<CustomConfigResponseV2>() {
                            @Override
                            public void onSucceed(CustomConfigResponseV2 data) {
                                handleResponse(data);
                            }

                            @Override
                            public void onFailed(String errorCode, String errorMsg) {
                                Logger.e("getUserCustomConfigByUser failed errorCode=" + errorCode + " errorMsGg=" + errorMsg);
                                callback.onFailed(errorCode, errorMsg);
                            }

                            private void handleResponse(CustomConfigResponseV2 data) {
                                Logger.d("getUserCustomConfigByUser data" + data);
                                // The null check covers only this success path; the
                                // transport-failure path above calls the callback directly.
                                if (callback != null) {
                                    if (!data.isSuccess()) {
                                        callback.onFailed(data.getCode(), data.getMsg());
                                    } else {
                                        CustomConfigV2 values = data.getValues();
                                        // A missing server config is replaced by an empty one. A
                                        // request is also sent with a null callback to store
                                        // action open and type 0 on the server. Its outcome is not
                                        // awaited, and the local default is used right away.
                                        if (values == null) {
                                            values = new CustomConfigV2();
                                            //返回数据为空，需要重置，默认是开启，一级唤醒
                                            mWakeupApi.setActionAndType(deviceId,"open","0",null);
                                        }
                                        //设置唤醒音信息
                                        values.setWakeup(parseWakeupStr(values.getWakeupStr()));
                                        // The cached object is replaced as a whole; all later
                                        // edits in this class mutate this instance.
                                        device.setCustomConfigV2(values);
                                        callback.onSuccess(values);
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * Example: null or an empty string gives a new object with action "open" and type "0". A
     * string with action "close" and type "1" is kept as parsed. A string with a type but no
     * action gets action "open", and its type is overwritten to "0". A null result from fromJson
     * is also treated as empty.
     */
    private WakeupSoundEffects parseWakeupStr(String wakeupStr) {
        WakeupSoundEffects wakeupSoundEffects = null;
        if (!TextUtils.isEmpty(wakeupStr)) {
            wakeupSoundEffects = JSONHelper.fromJson(wakeupStr, WakeupSoundEffects.class);
        }
        //如果设置唤醒效果value为空，那么默认都为打开效果一级唤醒
        if (wakeupSoundEffects == null) {
            wakeupSoundEffects = new WakeupSoundEffects();
        }
        String action = wakeupSoundEffects.getAction();
        // When the action is empty, the type is reset too, even if the parsed type was present, so
        // the default is always the pair open/0.
        if (TextUtils.isEmpty(action)) {
            wakeupSoundEffects.setAction("open");
            wakeupSoundEffects.setType("0");
        }
        return wakeupSoundEffects;
    }


    /**
     * 删除唤醒服务
     *
     * @param wakeUpId
     */
    public void delUserWakeupConfig(final String wakeUpId, final String deviceId, final IOperationUserCustomCallBack callback) {
        // The server deletion comes first. The cached entry is removed only on success, and only
        // after the caller's onSuccess has already run. On failure the cache is left unchanged.
        mWakeupApi.deleteConfig(wakeUpId, new IOperationUserCustomCallBack() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
                delWakeupSound(deviceId, wakeUpId);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                callback.onFailed(errorCode, errorMsg);
            }
        });
    }


    /**
     * 保存唤醒词信息
     *
     * @param deviceId
     * @param callback
     */
    public void saveUserWakeupInfo(final String deviceId, final WakeUpSoundBeanV2 wakeUpInfo, final ISaveWakeUpInfoCallBack callback) {
        // On success, the cache is updated before the caller is notified, so the caller already
        // sees the new or updated entry. On failure the cache is untouched.
        mWakeupApi.saveWakeupInfo(deviceId, wakeUpInfo, new ISaveWakeUpInfoCallBack() {
            @Override
            public void onSuccess(String wakeUpId) {
                addWakeupSound(deviceId, wakeUpInfo, wakeUpId);
                callback.onSuccess(wakeUpId);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                callback.onFailed(errorCode, errorMsg);
            }
        });
    }


    /**
     * 设置唤醒效果开关
     *
     * @param deviceId
     * @param action
     * @param callback
     */
    public void switchWakeup(final String deviceId, final String action, final IOperationUserCustomCallBack callback) {
        // Without a loaded config, the call fails at once with ERROR_CUSTOM_CONFIG_EMPTY and no
        // request is sent.
        if (!checkCustomConfig(deviceId)) {
            Logger.e("setWakeupType is called but wakeUpInfo empty___________");
            callback.onFailed(ERROR_CUSTOM_CONFIG_EMPTY, "device userCustomConfig empty or wakeup empty");
            return;
        }
        RKDevice device = RKDeviceCenter.getInstance().getDevice(deviceId);
        // The server sets action and type together. Resending the cached type keeps the wake level
        // unchanged while only the on/off action changes.
        String nowType = device.getCustomConfigV2().getWakeup().getType();
        mWakeupApi.setActionAndType(deviceId, action, nowType, new IOperationUserCustomCallBack() {
            @Override
            public void onSuccess() {
                // The cached action is changed and the new state published only after the server
                // confirms the change.
                updateWakeupAction(deviceId, action);
                callback.onSuccess();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                callback.onFailed(errorCode, errorMsg);
            }
        });

    }

    /**
     * 设置唤醒级别
     *
     * @param deviceId
     * @param wakeupType
     * @param callback
     */
    public void setWakeupType(final String deviceId, final String wakeupType, final IOperationUserCustomCallBack callback) {
        if (!checkCustomConfig(deviceId)) {
            Logger.e("setWakeupType is called but wakeUpInfo empty___________");
            callback.onFailed(ERROR_CUSTOM_CONFIG_EMPTY, "device userCustomConfig empty or wakeup empty");
            return;
        }

        final RKDevice device = RKDeviceCenter.getInstance().getDevice(deviceId);
        final String originalType = device.getCustomConfigV2().getWakeup().getType();
        // Example: cached type "0" and requested "0" reports success with no request and no
        // notification. An empty wakeupType always goes to the server, where setActionAndType
        // leaves the type key out.
        if (!TextUtils.isEmpty(wakeupType) && wakeupType.equals(originalType)) {
            Logger.w("setWakeupType is called but originalType is same=" + originalType);
            callback.onSuccess();
        } else {
            // The cached action is resent so that changing the level does not change the on/off
            // state.
            String nowAction = device.getCustomConfigV2().getWakeup().getAction();
            mWakeupApi.setActionAndType(deviceId, nowAction, wakeupType, new IOperationUserCustomCallBack() {
                @Override
                public void onSuccess() {
                    updateWakeType(deviceId, wakeupType);
                    callback.onSuccess();
                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    callback.onFailed(errorCode, errorMsg);
                }
            });
        }
    }


    /**
     * Error code reported when a wakeup change is attempted before a config with a wakeup section
     * is cached.
     */
    private static final String ERROR_CUSTOM_CONFIG_EMPTY = "ERROR_CUSTOM_CONFIG_EMPTY";

    /**
     * Does nothing if no config is loaded. wakeupId must be non-null, since equals is called on
     * it. The iterator lets every matching entry be removed during traversal without a
     * ConcurrentModificationException.
     */
    private void delWakeupSound(String deviceId, String wakeupId) {
        if (!checkCustomConfig(deviceId)) {
            return;
        }
        RKDevice device = RKDeviceCenter.getInstance().getDevice(deviceId);
        List<WakeUpSoundBeanV2> list = device.getCustomConfigV2().getWakeup().getValue();
        if (!CollectionUtils.isEmpty(list)) {
            Iterator<WakeUpSoundBeanV2> iterator = list.iterator();
            while (iterator.hasNext()) {
                WakeUpSoundBeanV2 bean = iterator.next();
                String wakeId = bean.getWakeupId();
                if (wakeupId.equals(wakeId)) {
                    Logger.d("delete from cache WakeupList wakeupId=" + wakeupId);
                    iterator.remove();
                }
            }

        }
    }


    //没有wakeupId时代表新增，使用生成的wakeupId加入缓存；有wakeupId时代表更新已有数据
    private void addWakeupSound(String deviceId, WakeUpSoundBeanV2 wakeupSoundBean, String wakeUpIdGenerated) {
        if (!checkCustomConfig(deviceId)) {
            return;
        }
        RKDevice device = RKDeviceCenter.getInstance().getDevice(deviceId);
        WakeupSoundEffects wakeupSoundEffects = device.getCustomConfigV2().getWakeup();
        List<WakeUpSoundBeanV2> list = wakeupSoundEffects.getValue();
        // A new list is written back through setValue. Otherwise an entry appended to a fresh list
        // would never reach the cached object.
        if (CollectionUtils.isEmpty(list)) {
            list = new ArrayList<>();
        }
        wakeupSoundEffects.setValue(list);
        //已存在的唤醒词，更新其地址
        String wakeId = wakeupSoundBean.getWakeupId();
        if (!TextUtils.isEmpty(wakeId)) {
            // Only the URL of the first matching bean is copied. If no cached bean matches,
            // nothing is added and the generated id is ignored.
            for (WakeUpSoundBeanV2 bean : list) {
                String sourceWakeId = bean.getWakeupId();
                if (wakeId.equals(sourceWakeId)) {
                    bean.setWakeupUrl(wakeupSoundBean.getWakeupUrl());
                    break;
                }
            }
        } else {
            // The caller's own bean is stored in the cache, with the server-generated id set on
            // it.
            wakeupSoundBean.setWakeupId(wakeUpIdGenerated);
            list.add(wakeupSoundBean);
        }
    }

    /**
     * 更新唤醒级别
     *  @param deviceId
     * @param wakeupType
     */
    private void updateWakeType(String deviceId, String wakeupType) {
        if (!checkCustomConfig(deviceId)) {
            return;
        }
        RKDevice device = RKDeviceCenter.getInstance().getDevice(deviceId);
        WakeupSoundEffects wakeupSoundEffects = device.getCustomConfigV2().getWakeup();
        // The cache is changed in place; then the full current action, type and sound list are
        // published.
        wakeupSoundEffects.setType(wakeupType);
        mWakeupApi.notifyWakeupChange(deviceId, wakeupSoundEffects);
    }

    /**
     * 更新唤醒开关
     *  @param deviceId
     * @param action
     */
    private void updateWakeupAction(String deviceId, String action) {
        if (!checkCustomConfig(deviceId)) {
            return;
        }
        RKDevice device = RKDeviceCenter.getInstance().getDevice(deviceId);
        WakeupSoundEffects wakeupSoundEffects = device.getCustomConfigV2().getWakeup();
        // Same as updateWakeType: mutate the cached effects, then publish the whole state.
        wakeupSoundEffects.setAction(action);
        mWakeupApi.notifyWakeupChange(deviceId, wakeupSoundEffects);
    }


    /**
     * 防止出现空指针，在操作cache时检查一下
     *
     * @return
     */
    private boolean checkCustomConfig(String deviceId) {
        // Checks device, config and wakeup section in that order, and logs the first one that is
        // missing.
        RKDevice device = RKDeviceCenter.getInstance().getDevice(deviceId);
        if (device == null) {
            Logger.e("checkCustomConfig device is null");
            return false;
        }
        CustomConfigV2 customConfigV2 = device.getCustomConfigV2();
        if (customConfigV2 == null) {
            Logger.e("checkCustomConfig userCustomConfig is null");
            return false;
        }
        if (customConfigV2.getWakeup() == null) {
            Logger.e("checkCustomConfig wakeupSoundEffects is null");
            return false;
        }
        return true;
    }

}
