/*
 * Single entry point for the app's local storage. Static accessors return the singletons of the
 * device, config, settings, contacts and OSS helpers. Instance methods forward to the user and
 * card database helpers, the search stores and PreferenceStore. Typed key-value access goes
 * straight to PreferenceStore, and keys for Wi-Fi passwords, the push-disable time and the ROM
 * type are built on top of it. getEnvSuffix supplies the environment part of file names used by
 * helpers in this package, such as DeviceHelper.
 */
package com.qualerix.mobile.lib.xbase.storage;

import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Pair;

import com.qualerix.mobile.lib.base.util.SystemUtils;
import com.qualerix.mobile.lib.database.entity.CardInfo;
import com.qualerix.mobile.lib.database.entity.User;
import com.qualerix.mobile.lib.entity.bean.wifi.WifiBean;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;
import com.qualerix.mobile.lib.xbase.storage.oss.OssEngine;

import java.util.List;

/**
 * 存储中心
 */

public class RKStorageCenter {
    /**
     * 单例模式,
     */
    private static volatile RKStorageCenter mInstance;

    /**
     * The Wi-Fi password is stored under this prefix plus the SSID, e.g. "qualerixWifi:Home".
     */
    private static final String KEY_WIFI_INFO = "qualerixWifi:";

    /**
     * Key for the time, in epoch milliseconds, at which push was marked disabled.
     */
    private static final String KEY_SYSTEM_PUSH = "systemPush";

    /**
     * Key under which saveRomType stores the ROM type as text.
     */
    private static final String KEY_SYSTEM_ROM_TYPE_NAME = "systemRoomTypeName";

    private RKStorageCenter() {
    }

    /**
     * Lazily created with double-checked locking; because mInstance is volatile, other threads see
     * a fully built object.
     */
    public static RKStorageCenter getInstance() {
        if (mInstance == null) {
            synchronized (RKStorageCenter.class) {
                if (mInstance == null) {
                    mInstance = new RKStorageCenter();
                }
            }
        }
        return mInstance;
    }

    public static DeviceHelper device() {
        return DeviceHelper.getInstance();
    }

    public static ConfigHelper config() {
        return ConfigHelper.getInstance();
    }

    public static DeviceSettingCacheHelper settings() {
        return DeviceSettingCacheHelper.getInstance();
    }

    public static ContactsCacheHelper contacts() {
        return ContactsCacheHelper.getInstance();
    }

    public static OssEngine oss() {
        return OssEngine.getInstance();
    }

    /**************************
     *
     * 用户信息
     *
     ************************/

    public void save(@NonNull User u) {
        // Replaces any stored user, since UserDbHelper.insertUser clears the table before
        // inserting.
        UserDbHelper.insertUser(u);
    }

    public void update(@NonNull User u) {
        UserDbHelper.updateUser(u);
    }

    public User getUser() {
        return UserDbHelper.getUser();
    }

    public void clearUserInfo() {
        // Keeps the user row but blanks its password and tokens and zeroes its expiry.
        UserDbHelper.clearUserPassword();
    }

    /**
     * 删除表中User所有的行
     */
    public void deleteAllUser() {
        UserDbHelper.deleteAllUsers();
    }

    public String getCountryPhoneCode() {
        return UserDbHelper.getCountryPhoneCode();
    }

    /***************************
     * WIFI 信息
     *
     * **********************/

    public boolean save(@NonNull WifiBean wifiBean) {
        // Returns false without storing when the SSID is empty. Otherwise the password is stored
        // under the prefix plus the SSID, so a second save for the same SSID overwrites the first.
        if (!TextUtils.isEmpty(wifiBean.getSsid())) {
            return save(KEY_WIFI_INFO + wifiBean.getSsid(), wifiBean.getPwd());
        }
        return false;
    }

    public String getWifiPwBySSID(@NonNull String ssid) {
        // SSIDs with nothing stored return an empty default.
        return getString(KEY_WIFI_INFO + ssid, "");
    }

    /**************************
     * 领域存储辅助
     *************************/

    public boolean saveMediaSearch(Pair<String, String> pair, String str) {
        return MediaSearchStore.getInstance().saveSearch(pair, str);
    }

    public String getMediaSearch(Pair<String, String> pair) {
        return MediaSearchStore.getInstance().getSearch(pair);
    }

    public void clearMediaSearch() {
        MediaSearchStore.getInstance().clearAll();
    }


    public boolean saveSkillSearch(String searchContent) {
        return SkillSearchStore.getInstance().saveSearch(searchContent);
    }

    public String getSkillSearch() {
        return SkillSearchStore.getInstance().getSearch();
    }

    public void clearSkillSearch() {
        SkillSearchStore.getInstance().clearAll();
    }

    public boolean isFirstGuideDefaultSkill(String identify) {
        // The skill-guide flags are kept in MediaSearchStore, not in SkillSearchStore.
        return MediaSearchStore.getInstance().isFirstSkillGuide(identify);
    }

    public void finishDefaultSkillGuide(String identify) {
        MediaSearchStore.getInstance().finishFirstSkillGuide(identify);
    }

    /*****************************************************************************************
     * CardInfo
     *****************************************************************************************/

    public void saveCard(@NonNull String cardJson, Long masterSeq) {
        // Returns nothing; the success flag from CardDbHelper is not passed on.
        CardDbHelper.insertCard(cardJson, masterSeq);
    }

    public void deleteALlCard() {
        // Removes the cards of all users, not only the current one.
        CardDbHelper.deleteAllCards();
    }

    public boolean isUseNativeNoviceCard() {
        return CardDbHelper.isUseNativeNoviceCard();
    }

    public void setUseNativeNoviceCard(boolean native_novice) {
        CardDbHelper.setUseNativeNoviceCard(native_novice);
    }

    public List<CardInfo> queryCardByLastId(@IntRange(from = 0) long lastId) {
        return CardDbHelper.queryCardsByLastId(lastId);
    }

    /*****************************************************************************************
     * Operate SharedPreferences
     *****************************************************************************************/

    public long getPushDisableTime() {
        // Returns 0 when push was never disabled or the time was cleared.
        return getLong(KEY_SYSTEM_PUSH, 0L);
    }

    public boolean updatePushDisableTime() {
        // Stores the current wall-clock time, so later reads give the moment of the most recent
        // call.
        return save(KEY_SYSTEM_PUSH, System.currentTimeMillis());
    }

    public boolean clearPushDisableTime() {
        return remove(KEY_SYSTEM_PUSH);
    }

    public boolean saveRomType() {
        // String concatenation turns whatever SystemUtils.getRomType returns into text before it
        // is saved.
        return save(KEY_SYSTEM_ROM_TYPE_NAME, "" + SystemUtils.getRomType());
    }

    public String getRomType() {
        return getString(KEY_SYSTEM_ROM_TYPE_NAME, "");
    }

    /*****************************************************************************************
     * Operate String
     *****************************************************************************************/

    public boolean save(@NonNull String key, @NonNull String value) {
        return PreferenceStore.getInstance().save(key, value);
    }

    public String getString(@NonNull String key) {
        return PreferenceStore.getInstance().getString(key);
    }

    public String getString(@NonNull String key, String defaultValue) {
        return PreferenceStore.getInstance().getString(key, defaultValue);
    }

    public boolean save(@NonNull String key, boolean value) {
        return PreferenceStore.getInstance().save(key, value);
    }

    public boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return PreferenceStore.getInstance().getBoolean(key, defaultValue);
    }

    public boolean save(@NonNull String key, int value) {
        return PreferenceStore.getInstance().save(key, value);
    }

    public int getInt(@NonNull String key, int defaultValue) {
        return PreferenceStore.getInstance().getInt(key, defaultValue);
    }

    public boolean save(@NonNull String key, long value) {
        return PreferenceStore.getInstance().save(key, value);
    }

    /**
     * Takes and returns a boxed Long, unlike the other typed getters.
     */
    public Long getLong(@NonNull String key, Long defaultValue) {
        return PreferenceStore.getInstance().getLong(key, defaultValue);
    }

    public boolean save(@NonNull String key, float value) {
        return PreferenceStore.getInstance().save(key, value);
    }

    public float getFloat(@NonNull String key, float defaultValue) {
        return PreferenceStore.getInstance().getFloat(key, defaultValue);
    }

    public boolean remove(@NonNull String key) {
        return PreferenceStore.getInstance().remove(key);
    }

    public boolean clear() {
        // Delegates to PreferenceStore.clear. The Wi-Fi passwords, push time and ROM type saved
        // through this class live in that store.
        return PreferenceStore.getInstance().clear();
    }

    String getEnvSuffix() {
        // Maps the current environment to a file-name suffix: dev, test and pre give _dev, _test
        // and _pre. Release and any unlisted environment get no suffix, so they share one file
        // name.
        String suffix = "";
        switch (RKEnvManager.app().getCurrentEnv()) {
            case "release":
                suffix = "";
                break;

            case "dev":
                suffix = "_dev";
                break;
            case "test":
                suffix = "_test";
                break;
            case "pre":
                suffix = "_pre";
                break;
        }
        return suffix;
    }
}
