/*
 * Caches the current user's device list as JSON in an environment-specific SharedPreferences file,
 * and keeps the user's selected device in the SelectDevice table. The preferences file is opened
 * once, in the private constructor of the lazily created singleton, with a name built from
 * RKStorageCenter.getEnvSuffix(). List keys and selected-device rows are both scoped by the user
 * id from RKAccountCenter, so results follow whichever account is signed in at call time. Database
 * methods get the session and DAO from DbHelper, and log and return when either is absent.
 */
package com.qualerix.mobile.lib.xbase.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.database.DaoSession;
import com.qualerix.mobile.lib.database.SelectDeviceDao;
import com.qualerix.mobile.lib.database.entity.SelectDevice;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter;
import com.qualerix.mobile.lib.xbase.device.RKDeviceCenter;

import java.util.List;

/**
 * 设备信息存储
 */

public class DeviceHelper {

    /**
     * Format pattern for the preferences file name. Release adds no suffix, giving device_list,
     * while dev gives device_list_dev, so each environment keeps its own cached lists.
     */
    private static final String FILE_NAME = "device_list%s";

    /**
     * Prefix of the per-user key: user id 42 gives the key deviceList_42.
     */
    private static final String DEVICE_LIST = "deviceList_";

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile DeviceHelper mInstance;

    private SharedPreferences mPreferences;

    public static DeviceHelper getInstance() {
        if (mInstance == null) {
            synchronized (DeviceHelper.class) {
                if (mInstance == null) {
                    mInstance = new DeviceHelper();
                }
            }
        }
        return mInstance;
    }

    private DeviceHelper() {
        if (mPreferences == null) {
            mPreferences = BaseLibrary.getInstance().getContext()
                    .getSharedPreferences(String.format(FILE_NAME,
                            RKStorageCenter.getInstance().getEnvSuffix()), Context.MODE_PRIVATE);
        }
    }

    /**
     * 保存设备列表缓存
     */
    public boolean saveCacheDeviceList(List<RKDevice> deviceList) {
        // An empty or null list is not stored: it clears the file and returns false, even when the
        // clear itself succeeds. Otherwise the JSON is written with commit, which writes
        // synchronously and returns whether the write reached storage.
        boolean isSuccess;
        if (CollectionUtils.isEmpty(deviceList)) {
            clearCacheDeviceList();
            isSuccess = false;
        } else {
            String strDeviceList = JSONHelper.toJsonList(deviceList, RKDevice.class);
            String userId = RKAccountCenter.getInstance().getUserId();
            SharedPreferences.Editor editor = mPreferences.edit();
            editor.putString(DEVICE_LIST + userId, strDeviceList);
            isSuccess = editor.commit();
        }
        return isSuccess;
    }

    /**
     * 获取设备缓存
     */
    public List<RKDevice> getCacheDeviceList() {
        String userId = RKAccountCenter.getInstance().getUserId();
        String strDeviceList = mPreferences.getString(DEVICE_LIST + userId, "");
        List<RKDevice> deviceList = JSONHelper.fromJsonList(strDeviceList, RKDevice.class);

        // Every cached device is marked offline, and RKDeviceCenter refreshes its type data before
        // the list is returned.
        if (CollectionUtils.isNotEmpty(deviceList)) {
            for (RKDevice device : deviceList) {
                device.setState("offline");
                RKDeviceCenter.getInstance().updateDeviceTypeInfo(device);
            }
        }
        return deviceList;
    }

    /**
     * 判断是否有缓存列表
     */
    public boolean isHaveDeviceListCache() {
        String userId = RKAccountCenter.getInstance().getUserId();
        // The literal Empty is a sentinel default. Any stored value, including a serialized empty
        // list, counts as a cache. Only an absent key, or a stored string equal to Empty, reads as
        // no cache.
        String deviceList = mPreferences.getString(DEVICE_LIST + userId, "Empty");
        return !"Empty".equals(deviceList);
    }

    /**
     * 清除缓存列表
     */
    public boolean clearCacheDeviceList() {
        SharedPreferences.Editor editor = mPreferences.edit();
        // clear removes every key in this file, so the cached lists of all users in this
        // environment are dropped, not just the current user's.
        editor.clear();
        return editor.commit();
    }

    public String getSelectDeviceId() {
        String user = RKAccountCenter.getInstance().getUserId();

        // With no signed-in user there is no lookup. This case and a missing row both return an
        // empty id.
        if (TextUtils.isEmpty(user)) {
            return "";
        }

        SelectDevice device = getDeviceByUser(user);
        return device == null ? "" : device.getDeviceId();
    }

    public void saveDevice(@NonNull RKDevice device) {
        // Builds the row from the current user id and the device's id and nick. The private
        // overload rejects it if either id is empty.
        saveDevice(SelectDevice.builder()
                .user(RKAccountCenter.getInstance().getUserId())
                .deviceId(device.getId())
                .qualerixNick(device.getNick())
                .build());
    }

    /**
     * 保存设备信息
     */
    private void saveDevice(@NonNull SelectDevice bindDevice) {
        if (TextUtils.isEmpty(bindDevice.getUser()) || TextUtils.isEmpty(bindDevice.getDeviceId())) {
            Logger.e("selectDevice info is empty do nothing");
            return;
        }

        DaoSession daoSession = DbHelper.getInstance().getSession();
        if (daoSession == null) {
            Logger.e("daoSession == null do nothing");
            return;
        }

        SelectDeviceDao deviceDao = daoSession.getSelectDeviceDao();

        if (deviceDao == null) {
            Logger.e("selectDeviceDao == null do nothing");
            return;
        }

        // Works as an upsert keyed by user. When rows exist, the new data takes the first row's
        // primary key and overwrites that row, so a user keeps a single selected-device row
        // instead of gaining one per call.
        List<SelectDevice> list = deviceDao.queryBuilder()
                .where(SelectDeviceDao.Properties.User.eq(bindDevice.getUser()))
                .build()
                .list();

        if (list == null || list.isEmpty()) {
            Logger.i("selectDeviceDao do insert device id=" + bindDevice.getDeviceId()
                    + " user=" + bindDevice.getUser());
            deviceDao.insert(bindDevice);
        } else {
            Logger.i("selectDeviceDao do update device id=" + bindDevice.getDeviceId()
                    + " user=" + bindDevice.getUser());
            bindDevice.setId(list.get(0).getId());
            deviceDao.update(bindDevice);
        }
    }

    public void deleteSelectDeviceByUser() {
        DaoSession daoSession = DbHelper.getInstance().getSession();

        if (daoSession == null) {
            Logger.e("daoSession == null do nothing");
            return;
        }

        SelectDeviceDao deviceDao = daoSession.getSelectDeviceDao();

        if (deviceDao == null) {
            Logger.e("selectDeviceDao == null do nothing");
            return;
        }

        String user = RKAccountCenter.getInstance().getUserId();
        // Deletes every row of the current user, one delete per row; other users' selections stay.
        List<SelectDevice> deviceList = deviceDao.queryBuilder()
                .where(SelectDeviceDao.Properties.User.eq(user))
                .build()
                .list();

        if (!CollectionUtils.isEmpty(deviceList)) {
            for (SelectDevice device : deviceList) {
                Logger.i("Stat to delete the device id: " + device.getDeviceId() + "; user: " + device.getUser());
                deviceDao.delete(device);
            }
        }
    }


    private SelectDevice getDeviceByUser(@NonNull String user) {
        List<SelectDevice> deviceList = getDeviceListByUser(user);
        // Returns the first of the user's selections, or null when the query failed, found
        // nothing, or held a null first element.
        return deviceList == null || deviceList.isEmpty() ? null :
                deviceList.get(0) == null ? null : deviceList.get(0);
    }

    /**
     * Returns null, not an empty list, when the database is unavailable; getDeviceByUser handles
     * both cases.
     */
    private List<SelectDevice> getDeviceListByUser(@NonNull String user) {
        DaoSession daoSession = DbHelper.getInstance().getSession();
        if (daoSession == null) {
            Logger.e("daoSession == null do nothing");
            return null;
        }

        SelectDeviceDao deviceDao = daoSession.getSelectDeviceDao();

        if (deviceDao == null) {
            Logger.e("selectDeviceDao == null do nothing");
            return null;
        }

        return deviceDao.queryBuilder()
                .where(SelectDeviceDao.Properties.User.eq(user))
                .build()
                .list();
    }
}
