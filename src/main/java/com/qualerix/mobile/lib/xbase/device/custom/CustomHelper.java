/*
 * Reads and updates a device's custom configuration (wake word, night mode and switches such as
 * standby light) and keeps the copy cached on RKDevice in step with the server. getCustomConfig
 * fetches namespace custom_config and replaces the cached CustomConfigBean. The getters prefer
 * that cached bean and fall back to parsing the device's raw custom_config JSON string, storing
 * what they parse. Updates are delegated to NightModeHelper, VtWordHelper and CommonSwitchApi, and
 * CustomHelper patches the cache in their success callbacks before passing success on.
 */
package com.qualerix.mobile.lib.xbase.device.custom;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.http.request.GetRequest;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.device.CustomConfigBean;
import com.qualerix.mobile.lib.entity.bean.device.CustomInfoBean;
import com.qualerix.mobile.lib.entity.bean.device.CustomVtWordBean;
import com.qualerix.mobile.lib.entity.bean.device.NightModeBean;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.xbase.channel.IChannelPublishCallback;
import com.qualerix.mobile.lib.xbase.device.RKDeviceCenter;
import com.qualerix.mobile.lib.xbase.device.callback.IGetCustomConfigCallback;
import com.qualerix.mobile.lib.xbase.device.callback.IGetDeviceNightMode;
import com.qualerix.mobile.lib.xbase.device.callback.IUpdateCustomInfoCallback;
import com.qualerix.mobile.lib.xbase.device.callback.IVtWordCallback;
import com.qualerix.mobile.lib.xbase.device.callback.IVtWordSpellCallback;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;

import java.util.List;

public class CustomHelper {

    /**
     * Each CustomHelper owns its own instances of the three delegates, created along with it.
     */
    private NightModeHelper nightModeApi = new NightModeHelper();

    private VtWordHelper vtWordApi = new VtWordHelper();

    private final CommonSwitchApi mCommonSwitchApi = new CommonSwitchApi();

    public void getCustomConfig(final String deviceId, @NonNull final IGetCustomConfigCallback callback) {

        if (TextUtils.isEmpty(deviceId)) {
            Logger.e("given deviceId is invalid");
            callback.onGetCustomInfoFailed("miss_argument", "given deviceId is invalid");

            return;
        }

        // The device must already be known to RKDeviceCenter, because the request needs its type
        // id.
        final RKDevice rkDevice = RKDeviceCenter.getInstance().getDevice(deviceId);
        if (rkDevice == null) {
            callback.onGetCustomInfoFailed("miss_argument", "given deviceId is invalid");
            return;
        }

        // A GET to device_all_info with namespace custom_config; the success body is read as a
        // JSON object of config keys.
        GetRequest getRequest = HttpRequest.get()
                .url(RKEnvManager.app().getAPPServiceUrl() + "/v2/device/device_all_info")
                .param("deviceTypeId", rkDevice.getDevice_type_id())
                .param("deviceId", deviceId)
                .param("namespace", "custom_config");

        getRequest
                .callbackOnUiThread()
                .build()
                .enqueue(String.class, new HttpCallback<String>() {
                    @Override
                    public void onSucceed(String result) {
                        parseCustomConfigResponse(result);
                    }

                    private void parseCustomConfigResponse(String result) {
                        Logger.d("getCustomConfig success, response = " + result);

                        // An empty body counts as success with an all-default config. The cache
                        // and the caller each get their own new CustomConfigBean instance.
                        if (TextUtils.isEmpty(result)) {
                            updateCustomConfigForCachedDevice(deviceId, new CustomConfigBean());
                            callback.onGetCustomInfoSucceed(new CustomConfigBean());
                            return;
                        }

                        CustomConfigBean customConfigBean = new CustomConfigBean();

                        // vt_words is read as a JSON string and parsed into a list. Each switch is
                        // read by getCustomInfoBean from its key plus an older key, except
                        // gsensor, which passes an empty old key and so gets no oldAction.
                        List<CustomVtWordBean> vtWords = JSONHelper.fromJsonList(JSONHelper.getString(result, "vt_words"),
                                CustomVtWordBean.class);
                        CustomInfoBean standbyLight = getCustomInfoBean(result, "standbyLight", "lightswitch");
                        CustomInfoBean wakeupSoundEffects = getCustomInfoBean(result, "wakeupSoundEffects", "awakeswitch");
                        CustomInfoBean continuousDialog = getCustomInfoBean(result, "continuousDialog", "pickupswitch");
                        CustomInfoBean gsensor = getCustomInfoBean(result, "gsensor", "");

                        // nightMode is set only when present; a missing key leaves the bean's
                        // night mode unset by this code.
                        String nightModeBeanStr = JSONHelper.getString(result, "nightMode");
                        if (!TextUtils.isEmpty(nightModeBeanStr)) {
                            NightModeBean nightModeBean = JSONHelper.fromJson(nightModeBeanStr, NightModeBean.class);
                            customConfigBean.setNightMode(nightModeBean);
                        }

                        customConfigBean.setVt_words(vtWords);
                        customConfigBean.setStandbyLight(standbyLight);
                        customConfigBean.setWakeupSoundEffects(wakeupSoundEffects);
                        customConfigBean.setContinuousDialog(continuousDialog);
                        customConfigBean.setGsensor(gsensor);

                        Logger.d("get custom config success for device: " + deviceId + ", customConfig: " + JSONHelper.toJson(customConfigBean));

                        // 更新设备中的customConfigBean
                        updateCustomConfigForCachedDevice(deviceId, customConfigBean);

                        // The cache is replaced before the caller hears of success.
                        callback.onGetCustomInfoSucceed(customConfigBean);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("ErrorMag: " + errorMsg);
                        callback.onGetCustomInfoFailed(errorCode, errorMsg);
                    }
                });
    }

    /**
     * Answered from memory only; no request is made.
     */
    public void getNightMode(final String currentDeviceId, final IGetDeviceNightMode callback) {
        if (TextUtils.isEmpty(currentDeviceId)) {
            Logger.d("getNightMode deviceId is empty");
            callback.onGetDeviceNightModeFailed("-1", "deviceId is empty");
            return;
        }

        final RKDevice rkDevice = RKDeviceCenter.getInstance().getDevice(currentDeviceId);
        if (rkDevice == null) {
            callback.onGetDeviceNightModeFailed("-1", "the device is null");
            return;
        }

        // The cached bean wins. Only when it has no night mode is the raw custom_config string
        // consulted.
        if (rkDevice.getCustomConfig() != null
                && rkDevice.getCustomConfig().getNightMode() != null) {

            callback.onGetDeviceNightModeSucceed(rkDevice.getCustomConfig().getNightMode());

        } else {

            // A missing raw config is not an error: success is reported with a null night mode,
            // which callers must handle.
            if (TextUtils.isEmpty(rkDevice.getCustom_config())) {
                callback.onGetDeviceNightModeSucceed(null);
                return;
            }

            String nightModeStr = JSONHelper.getString(rkDevice.getCustom_config(), "nightMode");
            if (!TextUtils.isEmpty(nightModeStr)) {
                NightModeBean nightModeBean = JSONHelper.fromJson(nightModeStr, NightModeBean.class);

                // The parsed value is written into the device's existing CustomConfigBean, so the
                // next call is answered from the cache.
                CustomConfigBean customConfigBean = rkDevice.getCustomConfig();
                customConfigBean.setNightMode(nightModeBean);
                rkDevice.setCustomConfig(customConfigBean);

                callback.onGetDeviceNightModeSucceed(nightModeBean);
            } else {
                callback.onGetDeviceNightModeSucceed(null);
            }
        }
    }

    /**
     * 更新勿扰
     */
    public void updateNightMode(final String currentDeviceId, final NightModeBean nightModeBean, final IUpdateCustomInfoCallback callback) {

        // The device is looked up before the request so the success callback can patch its cached
        // night mode. A missing device still sends the request and only skips the cache update.
        final RKDevice rkDevice = RKDeviceCenter.getInstance().getDevice(currentDeviceId);

        nightModeApi.updateNightMode(currentDeviceId, nightModeBean, new IUpdateCustomInfoCallback() {
            @Override
            public void onUpdateSucceed() {
                if (rkDevice != null) {
                    /** 更新缓存中的值 */
                    rkDevice.getCustomConfig().setNightMode(nightModeBean);
                }

                callback.onUpdateSucceed();
            }

            @Override
            public void onUpdateFailed(String errorCode, String errorMsg) {
                callback.onUpdateFailed(errorCode, errorMsg);
            }
        });
    }

    public void getVtWord(String currentDeviceId, IVtWordCallback callback) {

        final RKDevice rkDevice = RKDeviceCenter.getInstance().getDevice(currentDeviceId);
        if (rkDevice == null) {
            callback.onFailed("-1", "current device is null");
            return;
        }

        // The reported wake word is the txt of the last entry in vt_words, e.g. a list [first,
        // second] yields second's txt.
        if (CollectionUtils.isNotEmpty(rkDevice.getCustomConfig().getVt_words())) {
            callback.onSucceed(rkDevice.getCustomConfig().getVt_words()
                    .get(rkDevice.getCustomConfig().getVt_words().size() - 1)
                    .getTxt());
        } else {
            // Falls back to the raw custom_config string. When neither source holds wake words,
            // the result is success with an empty string.
            if (TextUtils.isEmpty(rkDevice.getCustom_config())) {
                callback.onSucceed("");
                return;
            }

            String vtWal = JSONHelper.getString(rkDevice.getCustom_config(), "vt_words");

            List<CustomVtWordBean> vtWordBeans = JSONHelper.fromJsonList(vtWal, CustomVtWordBean.class);
            if (CollectionUtils.isNotEmpty(vtWordBeans)) {
                CustomConfigBean customConfigBean = rkDevice.getCustomConfig();
                // Caches the parsed list so later calls take the first branch.
                customConfigBean.setVt_words(vtWordBeans);
                rkDevice.setCustomConfig(customConfigBean);

                callback.onSucceed(vtWordBeans.get(vtWordBeans.size() - 1).getTxt());
            } else {
                callback.onSucceed("");
            }
        }
    }

    /**
     * This and the two wake-word methods below pass their arguments straight to VtWordHelper and
     * add no cache handling here.
     */
    public void getVtWordsSpelling(@NonNull String currentDeviceId, @NonNull IVtWordSpellCallback callback) {
        vtWordApi.checkActiveWord(currentDeviceId, callback);
    }

    public void setVtWordByRC(@NonNull String currentDeviceId, String vtWord, String vtSpell, String hint, IVtWordCallback callback) {
        vtWordApi.setVtWord(currentDeviceId, vtWord, vtSpell, hint, callback);
    }

    /**
     * 删除唤醒词
     */
    public void deleteVtWords(@NonNull String currentDeviceId,
                              @NonNull String vtWordTxt,
                              @NonNull String vtWordSpelling,
                              IChannelPublishCallback callback) {

       vtWordApi.cancelVtWord(currentDeviceId, vtWordTxt, vtWordSpelling, callback);

    }

    /**
     * Wraps CommonSwitchApi so the cached switch is updated before the caller's success callback;
     * failures pass through unchanged.
     */
    public void updateSwitch(final String deviceId, final String key, final String action, final IUpdateCustomInfoCallback callback) {
        mCommonSwitchApi.saveSwitch(deviceId, key, action, new IUpdateCustomInfoCallback() {
            @Override
            public void onUpdateSucceed() {
                //更新缓存
                updateCacheSwitch(deviceId, key, action);
                callback.onUpdateSucceed();
            }

            @Override
            public void onUpdateFailed(String errorCode, String errorMsg) {
                callback.onUpdateFailed(errorCode, errorMsg);
            }
        });
    }

    /**
     * Runs only after the server accepted the change. Only the four known keys touch the cache;
     * for any other key customInfo stays null and nothing changes.
     */
    private void updateCacheSwitch(String deviceId, String key, String action) {
        RKDevice rkDevice = RKDeviceCenter.getInstance().getDevice(deviceId);
        if (rkDevice == null) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        CustomInfoBean customInfo = null;
        switch (key) {
            case "standbyLight":
                customInfo = rkDevice.getCustomConfig().getStandbyLight();
                // A switch with no cached bean gets a new one, which is stored back so that the
                // update below shows on the device.
                if (customInfo == null) {
                    customInfo = new CustomInfoBean();
                }
                rkDevice.getCustomConfig().setStandbyLight(customInfo);
                break;
            case "wakeupSoundEffects":
                customInfo = rkDevice.getCustomConfig().getWakeupSoundEffects();
                if (customInfo == null) {
                    customInfo = new CustomInfoBean();
                }
                rkDevice.getCustomConfig().setWakeupSoundEffects(customInfo);
                break;
            case "continuousDialog":
                customInfo = rkDevice.getCustomConfig().getContinuousDialog();
                if (customInfo == null) {
                    customInfo = new CustomInfoBean();
                }
                rkDevice.getCustomConfig().setContinuousDialog(customInfo);
                break;
            case "gsensor":
                customInfo = rkDevice.getCustomConfig().getGsensor();
                if (customInfo == null) {
                    customInfo = new CustomInfoBean();
                }
                rkDevice.getCustomConfig().setGsensor(customInfo);
                break;
            default:
                break;
        }
        // action and oldAction are both set to the saved value, e.g. saving "close" for
        // standbyLight leaves both fields "close".
        if (customInfo != null) {
            customInfo.setAction(action);
            customInfo.setOldAction(action);
        }
    }


    /**
     * 更新内存中的{@link CustomConfigBean}
     */
    private static void updateCustomConfigForCachedDevice(String deviceId, CustomConfigBean customConfigBean) {
        // Uses getCachedDevice. When no cached device exists the parsed config is dropped after a
        // warning, while the caller still receives it.
        RKDevice rkDevice = RKDeviceCenter.getInstance().getCachedDevice(deviceId);
        if (rkDevice == null) {
            Logger.w("Can't find the device by the deviceId: " + deviceId);
            return;
        }
        Logger.d("The custom config has been updated for device: " + deviceId);
        rkDevice.setCustomConfig(customConfigBean);
    }

    /**
     * Maps a switch's stored text to "open" or "close" by substring. The value under key is
     * checked for "open" first, so text containing both words maps to "open", and text with
     * neither leaves action unset. Example: "close" contains no "open", so action becomes "close".
     */
    private static CustomInfoBean getCustomInfoBean(String result, String key, String oldKey) {
        CustomInfoBean customInfoBean = new CustomInfoBean();

        String action = JSONHelper.getString(result, key);
        if (!TextUtils.isEmpty(action)) {
            if (action.contains("open")) {
                customInfoBean.setAction("open");
            } else if (action.contains("close")) {
                customInfoBean.setAction("close");
            }
        }

        // The value under oldKey is copied as is into oldAction, without the open/close mapping;
        // an empty oldKey skips this step.
        if (!TextUtils.isEmpty(oldKey)) {
            String oldAction = JSONHelper.getString(result, oldKey);
            customInfoBean.setOldAction(oldAction);
        }
        return customInfoBean;
    }
}
