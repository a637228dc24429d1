/*
 * Loads device setting layouts bundled as JSON assets, and tracks per-user flags in
 * PreferenceStore. The asset readers open a file through the application context, read it into a
 * string with FileUtils and parse it with Gson type tokens. A failed open or empty content yields
 * null. The flag methods come in pairs: one reads a key and the other writes the same key.
 */
package com.qualerix.mobile.lib.xbase.storage;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.FileUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter;
import com.qualerix.mobile.lib.xbase.appserver.bean.DeviceSettingBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * 设备设置数据辅助类
 */

public class DeviceSettingCacheHelper {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile DeviceSettingCacheHelper mInstance;

    private DeviceSettingCacheHelper() {
    }

    public static DeviceSettingCacheHelper getInstance() {

        if (mInstance == null) {
            synchronized (DeviceSettingCacheHelper.class) {
                if (mInstance == null) {
                    mInstance = new DeviceSettingCacheHelper();
                }
            }
        }
        return mInstance;
    }


    /**
     * The asset name is the lower-cased type id followed by IndexSettings.json, so type id AB12
     * opens ab12IndexSettings.json. The JSON is a list of groups, and each group is a list of
     * setting beans.
     */
    public List<List<DeviceSettingBean>> getDeviceSettingList(String deviceTypeId) {
        List<List<DeviceSettingBean>> dataList = null;
        InputStream in;
        try {
            AssetManager assetManager = BaseLibrary.getInstance().getContext()
                    .getResources().getAssets();
            in = assetManager.open(String.format("%1$sIndexSettings.json", deviceTypeId.toLowerCase()));
        } catch (IOException e) {
            e.printStackTrace();
            // A missing asset is printed and answered with null instead of being thrown.
            return dataList;
        }

        String strJson = FileUtils.readInputStream(in);
        if (TextUtils.isEmpty(strJson)) {
            Logger.e("DeviceIndexPresenter getSetting Json str null");
        } else {
            dataList = JSONHelper.fromJson(strJson, new TypeToken<List<List<DeviceSettingBean>>>() {
            }.getType());
        }
        return dataList;
    }

    /**
     * Same flow as getDeviceSettingList, but it reads one fixed asset that holds a flat list.
     */
    public List<DeviceSettingBean> getAlienSettingList() {

        List<DeviceSettingBean> dataList = null;

        InputStream in;
        try {
            AssetManager assetManager = BaseLibrary.getInstance().getContext()
                    .getResources().getAssets();
            in = assetManager.open("alienSettings.json");
        } catch (IOException e) {
            e.printStackTrace();
            return dataList;
        }

        String strJson = FileUtils.readInputStream(in);
        if (TextUtils.isEmpty(strJson)) {
            Logger.e("DeviceIndexPresenter getSetting Json str null");
        } else {
            dataList = JSONHelper.fromJson(strJson, new TypeToken<List<DeviceSettingBean>>() {
            }.getType());
        }
        return dataList;
    }

    public boolean isFirstClickQuickNewAction(String deviceTypeId, String action) {
        // The key is the type id, user id and action joined by underscores. It reads true until
        // saveNewActionClick writes false under the same key.
        return PreferenceStore.getInstance().getBoolean(deviceTypeId + "_" + RKAccountCenter.getInstance().getUserId() + "_" + action, true);
    }

    public void saveNewActionClick(String deviceTypeId, String action) {
        PreferenceStore.getInstance().save(deviceTypeId + "_" + RKAccountCenter.getInstance().getUserId() + "_" + action, false);
    }

    public boolean isSceneVisited() {
        // Per-user flag that stays false until visitScene stores true; visitScene returns the
        // result of that save.
        return PreferenceStore.getInstance().getBoolean(RKAccountCenter.getInstance().getUserId() + "_scene_visit", false);
    }

    public boolean visitScene() {
        return PreferenceStore.getInstance().save(RKAccountCenter.getInstance().getUserId() + "_scene_visit", true);
    }


}
