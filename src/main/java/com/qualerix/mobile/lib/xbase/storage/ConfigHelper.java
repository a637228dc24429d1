/*
 * Serves app configuration in two layers: defaults read from bundled JSON assets through
 * ConfigFileStore, and cached copies kept as JSON strings in one SharedPreferences file. Most data
 * kinds have a read-default, a read-cache and a save-cache method. Save methods serialize with
 * JSONHelper and go through save; cache reads go through get and parse with JSONHelper. Callers
 * choose which layer to read, since no method falls back from one to the other. The preferences
 * file name, and some asset paths and keys, carry RKStorageCenter's environment suffix, which
 * keeps each environment's data apart. A lazily built singleton holds the preferences handle.
 */
package com.qualerix.mobile.lib.xbase.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.appserver.bean.BinderBriefInfoBean;
import com.qualerix.mobile.lib.xbase.appserver.bean.BinderDetailInfoBean;
import com.qualerix.mobile.lib.xbase.appserver.bean.DeviceTypeInfoBean;
import com.qualerix.mobile.lib.xbase.appserver.bean.InternalAppBean;
import com.qualerix.mobile.lib.xbase.appserver.bean.SettingIndexSection;

import java.util.List;

/**
 * 功能描述：
 * APP 配置帮助类.获取缓存或者默认值
 *
 */
public class ConfigHelper {

    /**
     * Formatted with the environment suffix, so a suffix "_dev" gives the file qualerix_config_dev
     * and each environment gets its own cache file.
     */
    private static final String FILE_NAME = "qualerix_config%s";
    //内部APP
    private static final String FORMAT_CONFIG_INTERNAL_APP = "config_internal_app%s.json";
    /**
     * This cache key has no suffix of its own, because the preferences file it lives in is already
     * chosen per environment.
     */
    private static final String INTERNAL_APP = "internalApp";
    //设置首页列表
    private static final String FORMAT_CONFIG_SETTING_INDEX = "settings/config_settingIndex%s.json";
    private static final String SETTING_INDEX = "settingIndex";
    //绑定设备卡片简介配置信息
    private static final String FORMAT_CONFIG_BINDER_BRIEF = "binder/config_binder_brief.json";
    private static final String BINDER_BRIEF = "binderBrief";
    //绑定设备详情页配置信息
    private static final String FORMAT_CONFIG_BINDER_DETAIL = "binder/config_binder_detail_%s.json";
    /**
     * The cache key takes the lowercased device type and then the environment suffix, so "ABC"
     * with suffix "_dev" becomes binderDetail_abc_dev.
     */
    private static final String BINDER_DETAIL = "binderDetail_%s%s";
    //设备型号信息配置
    private static final String FORMAT_DEVICE_TYPE_INFO = "settings/config_deviceTypeInfo.json";
    private static final String DEVICE_TYPE_INFO = "deviceTypeInfo";

    /**
     * Read straight from assets only; no cache key or save method goes with it.
     */
    private static final String FORMAT_CONFIG_VOICE_ACCOUNT_MANAGE = "voiceAccountManage.json";

    /**
     * volatile so that the double-checked creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile ConfigHelper mInstance;

    private SharedPreferences mPreferences;

    /**
     * Private, so getInstance is the only way to get an instance; BaseLibrary's context and
     * RKStorageCenter must be ready, because both are read here.
     */
    private ConfigHelper() {
        mPreferences = BaseLibrary.getInstance().getContext().getSharedPreferences
                (String.format(FILE_NAME, RKStorageCenter.getInstance().getEnvSuffix()), Context.MODE_PRIVATE);
    }

    public static ConfigHelper getInstance() {
        // The unlocked first check skips the lock once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each building one.
        if (mInstance == null) {
            synchronized (ConfigHelper.class) {
                if (mInstance == null) {
                    mInstance = new ConfigHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 获取默认的内部APP
     */
    public List<InternalAppBean> getDefaultInternalApp() {
        // The asset name carries the environment suffix, so each environment bundles its own
        // default list.
        String filePath = String.format(FORMAT_CONFIG_INTERNAL_APP, RKStorageCenter.getInstance().getEnvSuffix());
        String configStr = ConfigFileStore.readAsset(filePath);
        return JSONHelper.fromJsonList(configStr, InternalAppBean.class);
    }

    /**
     * 缓存当前内部APP列表
     */
    public boolean saveCacheInternalAppList(@NonNull List<InternalAppBean> list) {
        String cache = JSONHelper.toJsonList(list, InternalAppBean.class);
        return save(INTERNAL_APP, cache);
    }

    /**
     * 获取缓存的数据
     */
    public List<InternalAppBean> getCacheInternalAppList() {
        // get returns an empty string when nothing was saved, and the parsed result then depends
        // on JSONHelper.fromJsonList.
        String cache = get(INTERNAL_APP);
        return JSONHelper.fromJsonList(cache, InternalAppBean.class);
    }

    /**
     * 获取本地保存的默认设置列表 Section
     */
    public List<SettingIndexSection> getDefaultSettingIndexSection() {
        String filePath = String.format(FORMAT_CONFIG_SETTING_INDEX, RKStorageCenter.getInstance().getEnvSuffix());
        String configStr = ConfigFileStore.readAsset(filePath);
        return JSONHelper.fromJsonList(configStr, SettingIndexSection.class);
    }

    /**
     * 获取本地保存的 缓存 作为默认列表 Section
     */
    public List<SettingIndexSection> getCacheSettingIndexSection() {
        String cache = get(SETTING_INDEX);
        return JSONHelper.fromJsonList(cache, SettingIndexSection.class);
    }

    /**
     * 保存设置首页列表作为缓存
     */
    public boolean saveCacheSettingIndexSectionList(@NonNull List<SettingIndexSection> list) {
        String cache = JSONHelper.toJsonList(list, SettingIndexSection.class);
        return save(SETTING_INDEX, cache);
    }

    /**
     * 获取默认的绑定设备页简介配置文件
     */
    public List<BinderBriefInfoBean> getDefaultBinderBriefData() {
        String configStr = ConfigFileStore.readAsset(FORMAT_CONFIG_BINDER_BRIEF);
        return JSONHelper.fromJsonList(configStr, BinderBriefInfoBean.class);
    }

    /**
     * 获取缓存的绑定设备页简介配置文件
     */
    public List<BinderBriefInfoBean> getCacheBinderBriefData() {
        String cache = get(BINDER_BRIEF);
        return JSONHelper.fromJsonList(cache, BinderBriefInfoBean.class);
    }

    /**
     * 保存绑定设备页简介配置文件作为缓存
     */
    public boolean saveCacheBinderBriefData(@NonNull List<BinderBriefInfoBean> list) {
        String cache = JSONHelper.toJsonList(list, BinderBriefInfoBean.class);
        return save(BINDER_BRIEF, cache);
    }

    /**
     * 获取默认的某绑定设备详情页配置文件
     */
    public BinderDetailInfoBean getDefaultBinderDetailData(String deviceType) {
        // The asset path uses only the lowercased type, with no environment suffix, while the
        // cache key adds one; a null deviceType throws from toLowerCase.
        String filePath = String.format(FORMAT_CONFIG_BINDER_DETAIL, deviceType.toLowerCase());
        String configStr = ConfigFileStore.readAsset(filePath);
        return JSONHelper.fromJson(configStr, BinderDetailInfoBean.class);
    }

    /**
     * 获取缓存的某绑定设备详情页配置文件
     *
     * @param deviceType 设备型号
     */
    public BinderDetailInfoBean getCacheBinderDetailData(String deviceType) {
        // Uses the same key format as saveCacheBinderDetailData, so a detail saved for "Abc" is
        // found by a read for "ABC".
        String cacheKey = String.format(BINDER_DETAIL, deviceType.toLowerCase(), RKStorageCenter.getInstance().getEnvSuffix());
        String cache = get(cacheKey);
        return JSONHelper.fromJson(cache, BinderDetailInfoBean.class);
    }

    /**
     * 保存某绑定设备详情页配置文件作为缓存
     *
     * @param deviceType 设备型号
     */
    public boolean saveCacheBinderDetailData(@NonNull String deviceType, @NonNull BinderDetailInfoBean content) {
        String detailStr = JSONHelper.toJson(content, BinderDetailInfoBean.class);
        String saveKey = String.format(BINDER_DETAIL, deviceType.toLowerCase(), RKStorageCenter.getInstance().getEnvSuffix());
        // Overwrites any earlier entry for the same type and environment.
        return save(saveKey, detailStr);
    }

    /**
     * 获取默认的设备型号配置列表
     */
    public List<DeviceTypeInfoBean> getDefaultDeviceTypeInfoList() {
        String configStr = ConfigFileStore.readAsset(FORMAT_DEVICE_TYPE_INFO);
        return JSONHelper.fromJsonList(configStr, DeviceTypeInfoBean.class);
    }

    /**
     * 获取本地缓存的设备型号配置
     */
    public List<DeviceTypeInfoBean> getCacheDeviceTypeInfoList() {
        // Reads and parses in one step, like the other cache getters.
        return JSONHelper.fromJsonList(get(DEVICE_TYPE_INFO), DeviceTypeInfoBean.class);
    }

    /**
     * 保存设备型号配置缓存
     */
    public boolean saveCacheDeviceTypeInfoList(@NonNull List<DeviceTypeInfoBean> list) {
        String cache = JSONHelper.toJsonList(list, DeviceTypeInfoBean.class);
        return save(DEVICE_TYPE_INFO, cache);
    }

    /**
     * 获取本地声音账户管理配置
     */
    public String getVoiceAccountManageStr() {
        // Returns the raw asset text without parsing it, so the caller handles the format.
        return ConfigFileStore.readAsset(FORMAT_CONFIG_VOICE_ACCOUNT_MANAGE);
    }
    /**
     * 保存方法
     * 使用 NonNull 注解，不允许传入 null
     */
    private boolean save(@NonNull String key, @NonNull String json) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(key, json);
        // commit writes synchronously and returns whether the write succeeded, and every
        // save-cache method passes that result back.
        return editor.commit();
    }

    /**
     * 获取方法
     * 使用 NonNull 注解，不允许传入 null
     */
    private String get(@NonNull String key) {
        Logger.d("Get the saved data by key: ", key);
        // A missing key yields an empty string rather than null.
        return mPreferences.getString(key, "");
    }
}
