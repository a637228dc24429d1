/*
 * Keeps the user's device list and the selected current device cached in memory and in
 * RKStorageCenter, and keeps per-device skill data cached in memory. A refresh runs from
 * getDeviceList through handleDeviceList into clearCachedDeviceList or updateCachedDeviceList.
 * Those write the atomic list and storage, post EventBus change events and then choose a current
 * device through decideSetCurrentDevice. Reading the list while it is empty reloads it from
 * storage and starts a background refresh, which isCanUpdate allows only after the 120-second gap.
 * Status and list updates share one ReentrantLock, accent and skill work is passed to
 * DeviceAccentHelper and DeviceSkillHelper, and static accessors hand out lazily created helper
 * objects.
 */
package com.qualerix.mobile.lib.xbase.device;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.thread.ThreadPoolHelper;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.device.Accent;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.entity.bean.device.skill.DomainBean;
import com.qualerix.mobile.lib.entity.bean.device.skill.DomainInfoBean;
import com.qualerix.mobile.lib.entity.event.device.EventCacheDeviceInfoChange;
import com.qualerix.mobile.lib.entity.event.device.EventCurrentDeviceChange;
import com.qualerix.mobile.lib.entity.event.device.EventCurrentDeviceStatus;
import com.qualerix.mobile.lib.entity.event.device.EventDeviceListChange;
import com.qualerix.mobile.lib.entity.event.device.EventDeviceStatus;
import com.qualerix.mobile.lib.xbase.appserver.RKAppServerManager;
import com.qualerix.mobile.lib.xbase.appserver.bean.DeviceTypeInfoBean;
import com.qualerix.mobile.lib.xbase.appserver.bean.InternalAppBean;
import com.qualerix.mobile.lib.xbase.cloudservices.CloudRequestHelper;
import com.qualerix.mobile.lib.xbase.device.callback.IChangeTTSValueCallback;
import com.qualerix.mobile.lib.xbase.device.callback.IDeleteCustomAccentCallback;
import com.qualerix.mobile.lib.xbase.device.callback.IGetDefaultDeviceSkillCallback;
import com.qualerix.mobile.lib.xbase.device.callback.IGetDefaultSkillByDomainCallback;
import com.qualerix.mobile.lib.xbase.device.callback.IGetDefaultSkillCallback;
import com.qualerix.mobile.lib.xbase.device.callback.IGetDeviceDefaultSkillListCallback;
import com.qualerix.mobile.lib.xbase.device.callback.IGetDeviceListCallback;
import com.qualerix.mobile.lib.xbase.device.callback.IGetSupportDeviceTypeCallback;
import com.qualerix.mobile.lib.xbase.device.callback.ISaveCustomAccentCallback;
import com.qualerix.mobile.lib.xbase.device.callback.ISelectAccentCallback;
import com.qualerix.mobile.lib.xbase.device.callback.ISetDefaultSkillCallback;
import com.qualerix.mobile.lib.xbase.device.custom.CustomHelper;
import com.qualerix.mobile.lib.xbase.device.thirdcustom.ContactsHelper;
import com.qualerix.mobile.lib.xbase.device.usercustom.UserCustomHelper;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;
import com.qualerix.mobile.lib.xbase.log.LogCenter;
import com.qualerix.mobile.lib.xbase.log.LogTopic;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 设备管理中心
 * 支持的任务
 * 1、获取设备列表，支持网络&本地缓存
 * 2、设备通道
 *
 */

public class RKDeviceCenter {


    /**
     * Two minutes in milliseconds. isCanUpdate allows a remote refresh only when strictly more
     * than this has passed since the last accepted refresh.
     */
    private static final int UPDATE_TIME_INTERVAL = 120 * 1000;// 设置更新列表的时间间隔
    private static volatile RKDeviceCenter instance = null;
    /**
     * Static and shared by every caller. It holds the wall-clock millis of the last refresh that
     * isCanUpdate accepted, and getDeviceList resets it to 0 on failure so the next refresh
     * attempt passes the gate at once.
     */
    private static AtomicLong lastUpdateTimeAtom = new AtomicLong();// 设备列表更新的时间标记
    /**
     * Held by updateOnlineStatusForDevice and updateCachedDeviceList, so a status change and a
     * full list replacement cannot interleave on the cached device objects.
     */
    private final ReentrantLock mLock = new ReentrantLock();
    /**
     * Starts as an empty list, which getCachedDeviceList treats as not yet loaded; the first read
     * then pulls the stored list in.
     */
    private final AtomicReference<List<RKDevice>> mLocalDeviceListAtom = new AtomicReference<>(Collections.<RKDevice>emptyList());// 设备列表缓存
    /**
     * Set by setCacheCurrentDevice. When it is empty, getCurrentDeviceId fills it from the stored
     * selection.
     */
    private final AtomicReference<String> mCurrentDeviceIdAtom = new AtomicReference<>();// 当前设备ID
    /**
     * Keyed by device id. doCacheDomainInfo fills it from server answers,
     * getDefaultSkillByTypeAndDomain reads it, and release clears it.
     */
    private Map<String, List<DomainInfoBean>> devicesDefaultSkillMap = new HashMap<>();// 设备和domain列表，仅作为缓存使用
    /**
     * Keyed by the current device id at the time a skill list arrives. Only non-empty lists are
     * stored, and setDefaultSkill flips the default flags of the entries in place.
     */
    private Map<String, List<InternalAppBean>> defaultDeviceSkillMap = new HashMap<>();//设备和默认技能列表，仅作为缓存使用
    /**
     * getSupportDeviceType fills it and isCurrentDeviceSupport(String) reads it. An absent key
     * means the support is not known yet.
     */
    private Map<String, List<String>> supportDeviceTypeMap = new HashMap<>();//技能id 和支持的设备类型Id列表

    //自定义助理
    private CustomHelper mCustomHelper = new CustomHelper();
    //通信录助理
    private ContactsHelper mContactsHelper = new ContactsHelper();
    //alien助理
    private AlienInfoHelper mAlienHelper = new AlienInfoHelper();
    //设备信息
    private DeviceInfoHelper mDeviceInfoHelper = new DeviceInfoHelper();
    //用户自定义
    private UserCustomHelper mUserCustomHelper;
    //蓝牙相关设置
    private BluetoothChannelHelper mDeviceBluetoothHelper;

    /**
     * Private, so getInstance is the only place an instance is created.
     */
    private RKDeviceCenter() {
    }

    /**
     * Double-checked locking: the volatile field lets later callers skip the lock, and the second
     * check inside the class lock keeps two racing first callers from building two instances.
     */
    public static RKDeviceCenter getInstance() {
        if (instance == null) {
            synchronized (RKDeviceCenter.class) {
                if (instance == null) {
                    instance = new RKDeviceCenter();
                }
            }
        }
        return instance;
    }

    /**
     * 获取设备版本信息
     */
    public static DeviceVersionInfoHelper versionInfo() {
        // Returns that helper's own singleton; nothing is stored on this instance.
        return DeviceVersionInfoHelper.getInstance();
    }

    /**
     * 获取设备通道
     */
    public static DeviceChannelHelper channel() {
        return DeviceChannelHelper.getInstance();
    }

    /**
     * 自定义助理接口
     */
    public static CustomHelper custom() {
        // Creates the helper if the field is null and returns the same object afterwards. This
        // field and the next three are filled where they are declared, so here the check only
        // covers a null value.
        if (getInstance().mCustomHelper == null) {
            getInstance().mCustomHelper = new CustomHelper();
        }
        return getInstance().mCustomHelper;
    }

    /**
     * 通信录助理接口
     */
    public static ContactsHelper contacts() {
        if (getInstance().mContactsHelper == null) {
            getInstance().mContactsHelper = new ContactsHelper();
        }
        return getInstance().mContactsHelper;
    }

    /**
     * alien助理相关接口
     */
    public static AlienInfoHelper alien() {
        if (getInstance().mAlienHelper == null) {
            getInstance().mAlienHelper = new AlienInfoHelper();
        }
        return getInstance().mAlienHelper;
    }

    /**
     * 获取信息相关接口
     */
    public static DeviceInfoHelper deviceInfo() {
        if (getInstance().mDeviceInfoHelper == null) {
            getInstance().mDeviceInfoHelper = new DeviceInfoHelper();
        }
        return getInstance().mDeviceInfoHelper;
    }

    /**
     * 用户自定义相关接口
     */
    public static UserCustomHelper userCustom() {
        // mUserCustomHelper and mDeviceBluetoothHelper start null, so their helpers are first
        // built in this accessor and the next one.
        if (getInstance().mUserCustomHelper == null) {
            getInstance().mUserCustomHelper = new UserCustomHelper();
        }
        return getInstance().mUserCustomHelper;
    }

    /**
     * 蓝牙相关接口
     */
    public static BluetoothChannelHelper bluetooth() {
        if (getInstance().mDeviceBluetoothHelper == null) {
            getInstance().mDeviceBluetoothHelper = new BluetoothChannelHelper();
        }
        return getInstance().mDeviceBluetoothHelper;
    }

    /**
     * Deletes the stored selection, empties the list in memory and in storage, and clears the
     * domain and support-type maps. The in-memory current id, defaultDeviceSkillMap and the
     * refresh timestamp are not touched here.
     */
    public void release() {
        Logger.i("Start to release the device manager.");
        setCacheCurrentDevice(null);
        setCachedDeviceList(Collections.<RKDevice>emptyList());
        devicesDefaultSkillMap.clear();
        supportDeviceTypeMap.clear();
    }

    /**
     * 是否最多只有一台设备
     */
    public boolean haveOnlyOneDevice() {
        // Reading the list can reload it from storage and schedule a throttled refresh as a side
        // effect.
        List<RKDevice> cachedDeviceList = getCachedDeviceList();
        if (null == cachedDeviceList) {
            Logger.e("cacheDeviceList is null ");
            return false;
        }
        // True for zero or one cached device: an empty cache has size 0, which is not greater than
        // 1, so the result is true.
        return cachedDeviceList.size() > 1 ? false : true;
    }

    /**
     * 根据设备的ID 获取指定的设备信息
     */
    public RKDevice getCachedDevice(String deviceId) {
        // Linear scan for the first cached device whose id equals the given one. An empty id or an
        // empty cache gives null.
        Logger.d("get cached devices qualerixId=" + deviceId);
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }
        if (CollectionUtils.isEmpty(getCachedDeviceList())) {
            return null;
        }
        for (RKDevice rkDevice : getCachedDeviceList()) {
            if (deviceId.equals(rkDevice.getId())) {
                return rkDevice;
            }
        }
        return null;
    }

    /**
     * 从App服务获取设备列表
     */
    public void getDeviceList(@NonNull final IGetDeviceListCallback callback) {
        // GET to the app service's list_detail endpoint, parsed as RKDevice and delivered on the
        // UI thread. The caller always receives getCachedDeviceList() after the cache was updated,
        // not the raw server list.
        HttpRequest.get().
                url(RKEnvManager.app().getAPPServiceUrl() + "/v2/device/list_detail").callbackOnUiThread().build().
                enqueue(RKDevice.class, new HttpCallback() {
                    @Override
                    public void onSucceed(Object data) {
                        // The result is cast to a list on the strength of RKDevice.class being
                        // passed to enqueue.
                        handleDeviceList((List<RKDevice>) data);
                    }

                    public void handleDeviceList(List<RKDevice> deviceList) {
                        Logger.i("getDeviceList success, deviceList = " + deviceList);
                        // A null or empty server list clears the selection and the cache. The
                        // following read finds the list empty, so it reloads the freshly saved
                        // empty list from storage and asks for another, throttled, refresh.
                        if (CollectionUtils.isEmpty(deviceList)) {
                            clearCachedDeviceList();
                            callback.onGetDeviceListSucceed(getCachedDeviceList());
                        } else {
                            // A non-empty list is merged with the known state and battery,
                            // persisted, announced, and used to choose the current device.
                            updateCachedDeviceList(deviceList);
                            callback.onGetDeviceListSucceed(getCachedDeviceList());
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("get remote device list failed with errorCode: " + errorCode + ", errorMsg: " + errorMsg);
                        callback.onGetDeviceListFailed(errorCode, errorMsg);
                        // Resetting the stamp to 0 makes now minus 0 exceed two minutes, so the
                        // next updateCacheDeviceList call is not throttled after a failure.
                        lastUpdateTimeAtom.getAndSet(0);
                        // Builds the log payload by concatenating errorCode and errorMsg into a
                        // JSON object string.
                        LogCenter.Companion.getInstance().upload(LogTopic.DEVICE, "getList", "{\"errorCode\":\"" + errorCode + "\",\"errorMsg\":\"" + errorMsg + "\"}");
                    }
                });
    }

    /**
     * 更新设备缓存列表
     */
    public void updateCacheDeviceList() {
        // isCanUpdate stamps the time itself when it returns true, so the check and the stamp are
        // one synchronized step.
        if (!isCanUpdate()) {
            Logger.d("The device list update time too short, so can't do it.");
        } else {
            Logger.d("Start to update cache device list form remote.");
            // Runs on the pool thread. Both callbacks are empty because getDeviceList updates the
            // cache, storage and events itself; only those side effects matter here.
            ThreadPoolHelper.getInstance().threadExecute(new Runnable() {
                @Override
                public void run() {
                    getDeviceList(new IGetDeviceListCallback() {
                        @Override
                        public void onGetDeviceListSucceed(List<RKDevice> devices) {

                        }

                        @Override
                        public void onGetDeviceListFailed(String errorCode, String errorMsg) {

                        }
                    });
                }
            });
        }
    }

    /**
     * 实时语速等的调节
     */
    public void changeTTSValue(String deviceId, Accent accent, IChangeTTSValueCallback callback) {
        // This method and the four accent methods below pass their arguments straight to static
        // DeviceAccentHelper methods and add no caching or checks.
        DeviceAccentHelper.changeTTSValue(deviceId, accent, callback);
    }

    /**
     * 设置发音人为不同的默认精品音色或个人音色
     */
    public void selectAccent(String deviceId, Accent accent, ISelectAccentCallback callback) {
        DeviceAccentHelper.selectAccent(deviceId, accent, callback);
    }

    /**
     * 试听
     */
    public void tryListeningTTS(String deviceId) {
        DeviceAccentHelper.tryListeningTTS(deviceId);
    }

    /**
     * 保存创建的或修改的个人定制音色
     */
    public void saveCustomAccents(String deviceId, List<Accent> customAccentList, ISaveCustomAccentCallback callback) {
        DeviceAccentHelper.saveCustomAccents(deviceId, customAccentList, callback);
    }

    /**
     * 删除创建的个人定制音色
     */
    public void deleteCustomAccent(@NonNull String deviceId, @NonNull Accent customAccent, @NonNull IDeleteCustomAccentCallback callback) {
        DeviceAccentHelper.deleteCustomAccent(deviceId, customAccent, callback);
    }

    /**
     * 更新缓存设备的在线状态
     */
    public boolean updateOnlineStatusForDevice(String deviceId, String deviceStatus) {
        // The lock covers the whole update, including the EventBus posts and the battery request,
        // and the finally block releases it on every return path.
        mLock.lock();
        try {
            // 1. 校验 deviceId
            if (TextUtils.isEmpty(deviceId)) {
                Logger.e("deviceId is null ");
                return false;
            }
            // 2. 校验本地列表
            if (CollectionUtils.isEmpty(getCachedDeviceList())) {
                Logger.e("current local device list is empty. failed to update online status for device: " + deviceId);
                return false;
            }
            // 更新当前设备的状态
            if (getCurrentDevice() != null && deviceId.equals(getCurrentDeviceId())) {
                if (!deviceStatus.equals(getCurrentDevice().getState())) {
                    Logger.d("current Device id=" + deviceId + " status has update to :" + deviceStatus);
                    updateCurrentDeviceState(deviceStatus);
                    EventBus.getDefault().post(new EventCurrentDeviceStatus(deviceId, deviceStatus.equals("online")));
                    EventBus.getDefault().post(new EventDeviceStatus(deviceId, deviceStatus.equals("online")));
                }

                // The state is written again even when it is unchanged, and the battery is queried
                // on every report for the current device, not only on changes.
                updateCurrentDeviceState(deviceStatus);
                fetchBattery(getCurrentDevice());

                return true;
            }
            // 3. 更新设备在线状态
            for (RKDevice localDevice : getCachedDeviceList()) {
                // 3.1 找到匹配的设备
                if (deviceId.equals(localDevice.getId())) {
                    Logger.i("device match: " + deviceId);
                    // 3.2 检查设备状态是否不同
                    if (!deviceStatus.equals(localDevice.getState())) {
                        localDevice.setState(deviceStatus);
                        EventBus.getDefault().post(new EventDeviceStatus(deviceId, deviceStatus.equals("online")));
                        Logger.i("device: " + deviceId + " online status has been updated to: " + deviceStatus);
                    }

                    fetchBattery(localDevice);

                    return true;
                }
            }
            // An id missing from the cache reports false and changes nothing.
            Logger.i("device: " + deviceId + " is not found");
            return false;
        } finally {
            mLock.unlock();
        }
    }

    public void fetchBattery(RKDevice device) {
        // Asks for the battery only when the state is exactly "online" (case-sensitive); the
        // device must be non-null.
        if ("online".equals(device.getState())) {
            deviceInfo().getBattery(device.getId());
        }
    }

    /**
     * Same lookup as getCachedDevice, returning the first match by id, with a warning instead of a
     * debug log when the cache is empty.
     */
    public RKDevice getDevice(String deviceId) {
        RKDevice device = null;
        if (TextUtils.isEmpty(deviceId)) {
            return null;
        }
        if (CollectionUtils.isEmpty(getCachedDeviceList())) {
            Logger.w("Not have a device by the deviceId.");
            return null;
        }
        for (RKDevice rkDevice : getCachedDeviceList()) {
            if (deviceId.equals(rkDevice.getId())) {
                device = rkDevice;
                break;
            }
        }
        return device;
    }

    /**
     * 获取当前设备类型
     */
    public String getCurrentDeviceType() {
        RKDevice rkDevice = getCurrentDevice();
        // Empty string when no current device is found in the cached list, otherwise that device's
        // type id.
        return rkDevice == null ? "" : rkDevice.getDevice_type_id();
    }

    public String getCurrentDeviceId() {
        // Memory first, then the stored selection. The stored value is written back even when it
        // is empty, so later calls keep asking storage until a non-empty id is found.
        String atomicValue = mCurrentDeviceIdAtom.get();
        if (TextUtils.isEmpty(atomicValue)) {
            atomicValue = RKStorageCenter.device().getSelectDeviceId();
            mCurrentDeviceIdAtom.getAndSet(atomicValue);
        }
        return atomicValue;
    }

    /**
     * 获取当前设备实体
     */
    public RKDevice getCurrentDevice() {
        // Compares the current id with each cached device and returns null when the selected id is
        // not in the cached list.
        for (RKDevice rkDevice : getCachedDeviceList()) {
            if (getCurrentDeviceId().equals(rkDevice.getId())) {
                return rkDevice;
            }
        }
        return null;
    }

    /**
     * 根据设备 ID 在在缓存的设备列表中移除匹配的设备
     */
    public void removeDeviceFromCachedDeviceList(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            Logger.i("given deviceId to remove is invalid");
            return;
        }
        // The list returned here is the object held by mLocalDeviceListAtom, so the removal below
        // changes the in-memory cache directly.
        List<RKDevice> cachedDeviceList = getCachedDeviceList();
        RKDevice toRemove = null;
        for (RKDevice rkDevice : cachedDeviceList) {
            if (deviceId.equals(rkDevice.getId())) {
                toRemove = rkDevice;
                break;
            }
        }
        // With no match, toRemove stays null and the call removes nothing unless the list holds a
        // null entry.
        cachedDeviceList.remove(toRemove);

        // The list is persisted and "deviceDelete" is posted even when nothing was removed.
        RKStorageCenter.device().saveCacheDeviceList(cachedDeviceList);
        EventBus.getDefault().post(new EventDeviceListChange("deviceDelete"));

        // If the removed device was the current one and others remain, the first remaining device
        // becomes current through setCurrentDevice, which posts the change event.
        if (CollectionUtils.isNotEmpty(cachedDeviceList) && null == getCurrentDevice()) {
            Logger.d("remove device same as cuurentDevice =" + deviceId + " so updateCurrent device");
            setCurrentDevice(cachedDeviceList.get(0));
        }

    }


    /**
     * 对更新当前的设备做具体动作
     */
    private void setCacheCurrentDevice(RKDevice device) {
        // A device updates the in-memory id and persists the device. Null only deletes the stored
        // user selection and leaves the in-memory id as it was.
        if (device != null) {
            mCurrentDeviceIdAtom.getAndSet(device.getId());
            RKStorageCenter.device().saveDevice(device);
        } else {
            RKStorageCenter.device().deleteSelectDeviceByUser();
        }
    }

    /**
     * 更新当前的设备的状态
     */
    private void updateCurrentDeviceState(String state) {
        // Expects a current device to exist; the only caller checks getCurrentDevice() for null
        // under mLock first.
        RKDevice rkDevice = getCurrentDevice();
        rkDevice.setState(state);
    }

    /**
     * 更新当前的设备
     */
    public void setCurrentDevice(@NonNull RKDevice device) {
        // Ignores a device with an empty id or one not in the cached list; contains goes through
        // RKDevice.equals.
        String deviceId = device.getId();
        Logger.d("The selectedDeviceId: " + deviceId);

        if (TextUtils.isEmpty(deviceId)) {
            Logger.e("selectedDeviceId deviceId is null");
            return;
        }

        List<RKDevice> cacheDeviceList = getCachedDeviceList();
        if (CollectionUtils.isEmpty(cacheDeviceList) || !cacheDeviceList.contains(device)) {
            // 无改变
            Logger.i("the given device is not included. ignore");
            return;
        } else {
            Logger.d("currentDevice ==" + device.getId());
        }
        // Reads the atom directly, without the storage fallback of getCurrentDeviceId. Example:
        // atom "A" and selecting "B" posts EventCurrentDeviceChange("B"); an empty atom or
        // selecting "A" again posts nothing, but the selection is still persisted.
        String currentDeviceId = mCurrentDeviceIdAtom.get();
        boolean needListenDeviceChange = false;
        if (!TextUtils.isEmpty(currentDeviceId) && !currentDeviceId.equals(deviceId)) {
            needListenDeviceChange = true;
        }
        // 1. 设置缓存中的当前设备
        setCacheCurrentDevice(device);
        // 2. 发布设备改变事件
        if (needListenDeviceChange) {
            EventBus.getDefault().post(new EventCurrentDeviceChange(getCurrentDeviceId()));
        }
    }

    /**
     * 获取缓存的设备列表
     */
    public List<RKDevice> getCachedDeviceList() {
        // An empty in-memory list counts as not loaded: the stored list replaces it and a refresh
        // is requested. So each read while a user has no devices requests a refresh, and only the
        // two-minute gate limits the network calls. The result is never null.
        Logger.d("get cached devices list.");
        List<RKDevice> devices = mLocalDeviceListAtom.get();
        if (CollectionUtils.isEmpty(devices)) {
            devices = RKStorageCenter.device().getCacheDeviceList();
            mLocalDeviceListAtom.getAndSet(devices);
            updateCacheDeviceList();
        }
        return devices == null ? Collections.<RKDevice>emptyList() : devices;
    }

    /**
     * 判断更新设备缓存列表的时间间隔
     */
    private static synchronized boolean isCanUpdate() {
        // Static and synchronized, so callers from any thread check and stamp as one step.
        // Example: last 0 and now 1,000,000 gives a difference above 120,000, so it is allowed and
        // stamped; a call 60,000 ms later is refused, and exactly 120,000 ms is also refused
        // because the test is strict.
        boolean isCanUpdate = false;
        Long updateTime = System.currentTimeMillis();
        Long preUpdateTime = lastUpdateTimeAtom.get();
        Logger.d("The updateTime: " + updateTime + " ;PreUpdateTime: " + preUpdateTime);
        if (updateTime - preUpdateTime > UPDATE_TIME_INTERVAL) {
            isCanUpdate = true;
        }
        if (isCanUpdate) {
            lastUpdateTimeAtom.set(updateTime);
        }
        Logger.d("This is can update network?  " + isCanUpdate);
        return isCanUpdate;
    }

    /**
     * 在本地保存设备列表数据
     */
    private void setCachedDeviceList(@NonNull List<RKDevice> list) {
        Logger.d("Set to the devices list.");
        // The list reference itself is stored in memory and saved to storage; later in-place
        // changes such as removeDeviceFromCachedDeviceList act on this same object.
        mLocalDeviceListAtom.getAndSet(list);
        RKStorageCenter.device().saveCacheDeviceList(list);
    }

    /**
     * 在本地清空设备列表数据
     */
    private void clearCachedDeviceList() {
        // The emptiness check goes through getCachedDeviceList, so an empty in-memory list whose
        // stored copy has devices is loaded first and then cleared.
        if (CollectionUtils.isEmpty(getCachedDeviceList())) {
            // 无改变
            Logger.i("local device list is already empty. no need to clear");
            return;
        } else {
            // 设备列表改变
            // 1. 清空缓存的当前设备
            setCacheCurrentDevice(null);
            // 2. 清空设备什列表缓存
            setCachedDeviceList(Collections.<RKDevice>emptyList());
            EventBus.getDefault().post(new EventDeviceListChange("deviceClear"));
        }
    }

    /**
     * 检查并更新设备缓存列表
     */
    private void updateCachedDeviceList(@NonNull List<RKDevice> deviceList) {
        mLock.lock();
        try {
            // Taken before the list is replaced, so the size comparison below is old count against
            // new count.
            final int oldSize = getCachedDeviceList().size();

            if (CollectionUtils.isEmpty(deviceList)) {
                // 设备列表为空，等同于清空本地列表
                clearCachedDeviceList();
            } else {
                // 还原已有的设备的在线状态
                for (RKDevice newDevice : deviceList) {
                    updateDeviceTypeInfo(newDevice);
                    String deviceId = newDevice.getId();
                    for (RKDevice rkDevice : getCachedDeviceList()) {
                        if (deviceId.equals(rkDevice.getId())) {
                            newDevice.setState(rkDevice.getState());
                            newDevice.setBattery(rkDevice.getBattery());
                            break;
                        }
                    }
                }
                // 在本地缓存中保存设备数据
                setCachedDeviceList(deviceList);
                // Example: 2 cached and 3 received posts "deviceAllChange" and three
                // EventCacheDeviceInfoChange events. A swap that keeps the count posts only the
                // per-device events.
                if (oldSize != deviceList.size()) {
                    //设备数量有变化
                    EventBus.getDefault().post(new EventDeviceListChange("deviceAllChange"));
                }
                for (RKDevice rkDevice : deviceList) {
                    EventBus.getDefault().post(new EventCacheDeviceInfoChange(rkDevice.getId()));
                }
                // 更新当前选中的设备
                decideSetCurrentDevice(deviceList);
            }
        } finally {
            mLock.unlock();
            // Runs after the unlock and also when the update throws, so every finished or failed
            // update ends with the device status check outside the lock.
            channel().checkAllDeviceStatus();
        }
    }

    /**
     * Copies the type name of the first type entry whose non-empty id equals the device's type id.
     * It does nothing for a null device, an empty type list, or no match.
     */
    public void updateDeviceTypeInfo(RKDevice rkDevice) {
        if (rkDevice == null) {
            return;
        }
        List<DeviceTypeInfoBean> typeInfoBeans = RKAppServerManager.deviceType().getDeviceTypeInfoList();
        if (CollectionUtils.isEmpty(typeInfoBeans)) {
            return;
        }
        for (DeviceTypeInfoBean typeInfo : typeInfoBeans) {
            final String typeId = typeInfo.getTypeId();
            if (!TextUtils.isEmpty(typeId) && typeId.equals(rkDevice.getDevice_type_id())) {
                rkDevice.setTypeInfo(typeInfo.getTypeName());
                break;
            }
        }

    }

    /**
     * 决策并设置当前设备
     */
    private void decideSetCurrentDevice(List<RKDevice> deviceList) {
        // Keeps a current device that is in the new list. Otherwise it prefers the stored
        // selection if that id is cached, else the first device. Example: list [A, B], current id
        // C not found, stored id B gives B; stored id empty and no current device gives A.
        if (!CollectionUtils.isEmpty(deviceList)) {
            if (getCurrentDevice() != null && deviceList.contains(getCurrentDevice())) {
                Logger.d("Has been set current device.");
            } else {
                String selectedDeviceId = RKStorageCenter.device().getSelectDeviceId();
                if (getCurrentDevice() == null && TextUtils.isEmpty(selectedDeviceId)) {
                    setCurrentDevice(getCachedDeviceList().get(0));
                } else {
                    if (!TextUtils.isEmpty(selectedDeviceId)) {
                        for (RKDevice device : getCachedDeviceList()) {
                            if (device.getId().equals(selectedDeviceId)) {
                                setCurrentDevice(device);
                                return;
                            }
                        }
                        setCurrentDevice(getCachedDeviceList().get(0));
                    } else {
                        setCurrentDevice(getCachedDeviceList().get(0));
                    }
                }
            }
        }
    }

    /*-------------------Domain & DeviceSource相关-----------------------*/

    /**
     * 获取设备默认的技能列表
     */
    public void getDeviceDefaultSkillList(final IGetDeviceDefaultSkillListCallback callback) {
        // On a cache hit for the current device the callback runs synchronously on the caller's
        // thread. On a miss, a signed JSON request with intent musicHomeList and config version
        // 3.0.0 is posted, and the result comes back on the UI thread.
        final String currentDeviceId = getCurrentDeviceId();
        if (TextUtils.isEmpty(currentDeviceId)) {
            callback.onGetDefaultSkillListFailed("-1", "currentDeviceId empty");
            return;
        }
        List<InternalAppBean> assistantSkills = defaultDeviceSkillMap.get(currentDeviceId);
        if (!CollectionUtils.isEmpty(assistantSkills)) {
            callback.onGetDefaultSkillListSuccess(assistantSkills);
        } else {
            String jsonStr = new CloudRequestHelper.Builder()
                    .setIntent("musicHomeList")
                    .addCommonParams()
                    .addBusinessParam("configVersion", "3.0.0")
                    .build()
                    .sign()
                    .toJsonStr();
            Logger.d("getDeviceDefaultSkillList requestJson = " + jsonStr);
            HttpRequest.post()
                    .url(RKEnvManager.app().getAllInUrl())
                    .param("version", "3.0.0")
                    .jsonStr(jsonStr)
                    .callbackOnUiThread()
                    .build()
                    .enqueue(InternalAppBean.class, new HttpCallback() {
                        @Override
                        public void onSucceed(Object data) {
                            handleDefaultSkillList((List<InternalAppBean>) data);
                        }

                        public void handleDefaultSkillList(List<InternalAppBean> assistantSkills) {
                            Logger.d("getDeviceDefaultSkillList success, data = " + assistantSkills);
                            callback.onGetDefaultSkillListSuccess(assistantSkills);
                            // The caller is answered before caching. setDefaultDeviceSource keys
                            // the list by the current id at the time the response arrives, and an
                            // empty list is not cached, so each call refetches it.
                            setDefaultDeviceSource(assistantSkills);
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMsg) {
                            Logger.d("getDeviceDefaultSkillList failed, errorCode = " + errorCode + ", errorMsg = " + errorMsg);
                            callback.onGetDefaultSkillListFailed(errorCode, errorMsg);
                        }
                    });
        }
    }


    /**
     * 设置默认数据源
     */
    private void setDefaultDeviceSource(List<InternalAppBean> assistantSkills) {
        if (CollectionUtils.isEmpty(assistantSkills)) {
            return;
        }
        defaultDeviceSkillMap.put(getCurrentDeviceId(), assistantSkills);
    }

    /**
     * 获取设备默认的技能源
     */
    public void getDefaultDeviceSource(final IGetDefaultDeviceSkillCallback callback) {
        // Looks for a default-flagged skill in the cached list first, and otherwise goes through
        // getDeviceDefaultSkillList, which may itself answer from the same cache.
        final String currentDeviceId = getCurrentDeviceId();
        if (TextUtils.isEmpty(currentDeviceId)) {
            callback.onGetDefaultDeviceSkillFailed("-1", "currentDeviceId empty");
            return;
        }
        List<InternalAppBean> assistantSkills = defaultDeviceSkillMap.get(currentDeviceId);
        InternalAppBean defaultSource = checkDeviceDefaultSkill(assistantSkills);
        if (null != defaultSource) {
            callback.onGetDefaultDeviceSkillSuccess(defaultSource);
        } else {
            getDeviceDefaultSkillList(new IGetDeviceDefaultSkillListCallback() {
                @Override
                public void onGetDefaultSkillListSuccess(List<InternalAppBean> assistantSkillList) {
                    if (CollectionUtils.isEmpty(assistantSkillList)) {
                        callback.onGetDefaultDeviceSkillFailed("-1", "skill list is empty");
                    } else {
                        // If no entry carries the default flag, checkDeviceDefaultSkill returns
                        // null and success is still reported, with null.
                        InternalAppBean deviceSkill = checkDeviceDefaultSkill(assistantSkillList);
                        callback.onGetDefaultDeviceSkillSuccess(deviceSkill);
                    }
                }

                @Override
                public void onGetDefaultSkillListFailed(String errorCode, String msg) {
                    callback.onGetDefaultDeviceSkillFailed(errorCode, msg);
                }
            });
        }
    }

    /**
     * Returns the first non-null entry flagged as the default source, or null for an empty list or
     * when none is flagged.
     */
    private InternalAppBean checkDeviceDefaultSkill(List<InternalAppBean> assistantSkills) {
        if (CollectionUtils.isEmpty(assistantSkills)) {
            return null;
        }
        for (InternalAppBean skill : assistantSkills) {
            if (skill != null && skill.isDefaultSource()) {
                return skill;
            }
        }
        return null;
    }

    /**
     * 通过领域得domain 和设备类型得device--type 获取md(默认技能相关绑定关系返回)
     */
    public void getDefaultSkillByTypeAndDomain(final String domainId, final IGetDefaultSkillByDomainCallback callback) {
        // A cached domain hit answers synchronously on the caller's thread. A miss asks
        // DeviceSkillHelper with the current id and type, and both of its outcomes are posted to
        // the UI thread. domainId must be non-null because equals is called on it.
        final String deviceId = getCurrentDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            callback.onGetDefaultSkillByDomainFailed("-1", "currentDeviceId empty");
            return;
        }
        final List<DomainInfoBean> cachedDomainInfoBeans = devicesDefaultSkillMap.get(deviceId);
        boolean defaultSkillFound = false;

        if (!CollectionUtils.isEmpty(cachedDomainInfoBeans)) {
            for (DomainInfoBean domainInfoBean : cachedDomainInfoBeans) {
                DomainBean cacheDomain = domainInfoBean.getDomain();
                if (cacheDomain != null && domainId.equals(cacheDomain.getDomainId())) {
                    defaultSkillFound = true;
                    callback.onGetDefaultSkillByDomainSuccess(domainInfoBean);
                    break;
                }
            }
        }
        if (defaultSkillFound) {
            return;
        }
        DeviceSkillHelper.getDefaultSkillByTypeAndDomain(domainId, deviceId, getCurrentDeviceType(), new IGetDefaultSkillCallback() {
            @Override
            public void onGetDefaultSkillSuccess(final List<DomainInfoBean> domainInfoList) {
                // The callback fires once, as success for the first matching entry or as failure
                // when no entry matches. domainInfoList is iterated without a null check.
                DomainInfoBean matched = null;
                for (final DomainInfoBean domainInfoBean : domainInfoList) {
                    final DomainBean domain = domainInfoBean.getDomain();
                    if (domain != null && domainId.equals(domain.getDomainId())) {
                        matched = domainInfoBean;
                        break;
                    }
                }
                final DomainInfoBean found = matched;
                ThreadPoolHelper.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (found != null) {
                            callback.onGetDefaultSkillByDomainSuccess(found);
                        } else {
                            callback.onGetDefaultSkillByDomainFailed("-1", "not found domainInfo");
                        }
                    }
                });
                Logger.e("--------------------------------");
                // The whole server list is merged into the per-device cache after the result is
                // posted, so later lookups for any of its domains are answered locally.
                doCacheDomainInfo(deviceId, domainInfoList);
            }

            @Override
            public void onGetDefaultSkillFailed(final String errorCode, final String errorMsg) {
                ThreadPoolHelper.getInstance().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onGetDefaultSkillByDomainFailed(errorCode, errorMsg);
                    }
                });
            }
        });

    }

    /**
     * 对domainInfoList 进行缓存
     */
    private void doCacheDomainInfo(String deviceId,List<DomainInfoBean> cacheDomainInfoList) {
        // With no entry, the given list object is stored as is; an empty entry takes all of it.
        // Otherwise only items whose non-empty domain id is not yet present are appended. Example:
        // cached [d1, d2] and new [d2, d3] becomes [d1, d2, d3], keeping the old d2 item.
        if (TextUtils.isEmpty(deviceId) || CollectionUtils.isEmpty(cacheDomainInfoList)) {
            return;
        }
        final List<DomainInfoBean> oldDomainList = devicesDefaultSkillMap.get(deviceId);
        if (oldDomainList == null) {
            devicesDefaultSkillMap.put(deviceId, cacheDomainInfoList);
        } else {
            if (oldDomainList.size() == 0) {
                oldDomainList.addAll(cacheDomainInfoList);
            } else {
                for (DomainInfoBean domainInfoBean : cacheDomainInfoList) {
                    boolean isHaveDomain = false;
                    DomainBean cacheDomain = domainInfoBean.getDomain();
                    if (cacheDomain != null) {
                        final String domainId = cacheDomain.getDomainId();
                        if (!TextUtils.isEmpty(domainId)) {
                            for (DomainInfoBean oldDomainInfo : oldDomainList) {
                                DomainBean oldDomain = oldDomainInfo.getDomain();
                                if (oldDomain != null) {
                                    final String oldDomainId = oldDomain.getDomainId();
                                    if (!TextUtils.isEmpty(oldDomainId)) {
                                        if (domainId.equals(oldDomainId)) {
                                            isHaveDomain = true;
                                        }
                                    }
                                }
                            }
                            if (!isHaveDomain) {
                                Logger.d("new domainInfo found so cache domainId=" + domainInfoBean.getDomain().getDomainId());
                                oldDomainList.add(domainInfoBean);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置domain的默认技能
     */
    public void setDefaultSkill(final String domainId, final String skillId, final ISetDefaultSkillCallback callback) {
        // The device id is captured now, so the cache update on success targets the device that
        // was current when the call was made.
        final String deviceId = getCurrentDeviceId();
        DeviceSkillHelper.setDefaultSkill(deviceId, getCurrentDeviceType(), domainId, skillId,
                new ISetDefaultSkillCallback() {
                    @Override
                    public void onSetDomainInfoSuccess() {
                        callback.onSetDomainInfoSuccess();
                        // After the caller is told of success, the cached skill with this app id
                        // is marked as the default and every other non-null cached skill for the
                        // device is unmarked, whatever its domain. A failure leaves the cache as
                        // it was.
                        List<InternalAppBean> defaultSkills = defaultDeviceSkillMap.get(deviceId);
                        if (!CollectionUtils.isEmpty(defaultSkills)) {
                            for (InternalAppBean defaultSkill : defaultSkills) {
                                if (defaultSkill != null) {
                                    if (skillId.equals(defaultSkill.getAppId())) {
                                        Logger.d("setDefaultSkill success update cache defaultSkill domainId=" + domainId + " ;defaultSkillId=" + skillId);
                                        defaultSkill.setDefaultSource(true);

                                    } else {
                                        defaultSkill.setDefaultSource(false);
                                    }
                                }
                            }
                        }

                    }

                    @Override
                    public void onSetDomainInfoFailed(String errorCode, String msg) {
                        callback.onSetDomainInfoFailed(errorCode, msg);
                    }
                });
    }

    /*---------------技能是否支持当前设备-------------------------*/

    public Boolean isCurrentDeviceSupport(InternalAppBean bean) {
        // Three-valued result: null means unknown. Both parts unknown gives null, one unknown
        // gives the other part, and two known parts are ORed. Example: native false and cloud true
        // gives true; native null and cloud false gives false.
        Boolean isSupport = null;
        if (bean == null) {
            return isSupport;
        } else {
            Boolean isNativeSupport = isCurrentDeviceSupport(bean.getNativeAppId());
            Boolean isCloudSupport = isCurrentDeviceSupport(bean.getCloudAppId());
            if (isNativeSupport == null && isCloudSupport == null) {
                return isSupport;
            } else {
                if (isNativeSupport == null) {
                    isSupport = isCloudSupport;
                } else if (isCloudSupport == null) {
                    isSupport = isNativeSupport;
                } else {
                    isSupport = isCloudSupport || isNativeSupport;
                }
            }
        }
        return isSupport;
    }

    /**
     * Gives null for an empty app id or when no non-empty type list is cached. Otherwise true if
     * any trimmed type id equals the current device type, else false; with no current device the
     * type is "", which no non-empty id matches.
     */
    private Boolean isCurrentDeviceSupport(String appId) {
        Boolean isSupport = null;
        if (TextUtils.isEmpty(appId)) {
            return isSupport;
        }
        List<String> deviceTypeIds = supportDeviceTypeMap.get(appId);
        if (!CollectionUtils.isEmpty(deviceTypeIds)) {
            String currentDeviceTypeID = getCurrentDeviceType();
            for (String deviceTypeId : deviceTypeIds) {
                if (!TextUtils.isEmpty(deviceTypeId)) {
                    if (deviceTypeId.trim().equals(currentDeviceTypeID)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return isSupport;
    }

    /**
     * Fire-and-forget fill of supportDeviceTypeMap; results are seen later through
     * isCurrentDeviceSupport. A key that already holds a list, even an empty one, is not fetched
     * again, while a failure leaves the key absent, so the next call retries.
     */
    public void getSupportDeviceType(final String skillId) {
        if (TextUtils.isEmpty(skillId) || supportDeviceTypeMap.get(skillId) != null) {
            return;
        }
        DeviceSkillHelper.getSupportDeviceType(skillId, new IGetSupportDeviceTypeCallback() {
            @Override
            public void onGetSupportDeviceTypeSucceed(final List<String> list) {
                supportDeviceTypeMap.put(skillId, list);
            }

            @Override
            public void onGetSupportDeviceTypeFailed(String errorCode, String errorMsg) {

            }
        });
    }
}
