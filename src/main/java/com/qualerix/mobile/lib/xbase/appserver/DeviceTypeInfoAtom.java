/*
 * Resolves device type information, such as the image URL, BLE prefix, quick actions and setting
 * panels, by type id or type name from an in-memory list. The list is filled from the storage
 * cache, then from bundled defaults. Every call to getDeviceTypeInfoList also tries a background
 * server refresh, throttled process-wide to one request per five minutes. A non-empty reply
 * replaces both memory and cache and recomputes the fallback entry, which is the entry whose type
 * id equals DEFAULT_TYPE_NAME; lookups return it when nothing matches. The "default" methods read
 * bundled data instead of the cache.
 */
package com.qualerix.mobile.lib.xbase.appserver;

import android.text.TextUtils;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.appserver.bean.DeviceSettingBean;
import com.qualerix.mobile.lib.xbase.appserver.bean.DeviceTypeInfoBean;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;
import com.qualerix.mobile.lib.xbase.log.LogCenter;
import com.qualerix.mobile.lib.xbase.log.LogTopic;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public class DeviceTypeInfoAtom {
    /**
     * 1000 * 60 * 5 = 300,000 ms, or five minutes, between server requests.
     */
    private static final int REQUEST_TIME_INTERVAL = 1000 * 60 * 5;     // 网络请求的时间间隔
    private static final String DEFAULT_TYPE_NAME   = "qualerix";          // 默认的设备类型名称

    private static volatile DeviceTypeInfoAtom mInstance;

    /**
     * Stays null until updateDefaultTypeInfo finds a matching entry, so a lookup with an empty id
     * made before the list is ever loaded returns null.
     */
    private DeviceTypeInfoBean defaultTypeInfo;
    /**
     * getDeviceDefaultTypeInfoList fills this shared list with the bundled defaults when it is
     * empty.
     */
    private List<DeviceTypeInfoBean> deviceTypeInfoList;

    /**
     * Static and atomic, so the throttle is shared by all callers. A value of 0 lets the next
     * check pass.
     */
    private static AtomicLong lastRequestTime = new AtomicLong();

    static DeviceTypeInfoAtom getInstance() {
        if(DeviceTypeInfoAtom.mInstance == null) {
            synchronized (DeviceTypeInfoAtom.class) {
                if(DeviceTypeInfoAtom.mInstance == null) {
                    DeviceTypeInfoAtom.mInstance = new DeviceTypeInfoAtom();
                }
            }
        }

        return DeviceTypeInfoAtom.mInstance;
    }

    /**
     * 根据 typeId 返回对应的 DeviceTypeInfo
     * @param typeId typeId
     * @return DeviceTypeInfoBean
     */
    public DeviceTypeInfoBean getDeviceTypeInfo(String typeId) {
        // An empty id returns the fallback without loading the list or starting a refresh.
        if (TextUtils.isEmpty(typeId)) {
            return defaultTypeInfo;
        }
        // Loading the list also recomputes defaultTypeInfo and may start a refresh, so the
        // fallback returned below matches the list loaded here.
        List<DeviceTypeInfoBean> infoList = getDeviceTypeInfoList();
        if (!CollectionUtils.isEmpty(infoList)) {
            for (DeviceTypeInfoBean deviceTypeInfo : infoList) {
                if (typeId.equals(deviceTypeInfo.getTypeId())) {
                    return deviceTypeInfo;
                }
            }
            // Only an id missing from a non-empty list is reported to the log center; an empty
            // list returns the fallback without reporting.
            LogCenter.Companion.getInstance().upload(LogTopic.DEVICE, "deviceTypeIdUnknown", typeId);
            return defaultTypeInfo;
        } else {
            return defaultTypeInfo;
        }
    }

    /**
     * 根据 typeName 返回对应的 DeviceTypeInfo
     * @param typeName typeName
     * @return DeviceTypeInfoBean
     */
    public DeviceTypeInfoBean getDeviceTypeInfoByName(String typeName) {
        // Unlike getDeviceTypeInfo, a name that is not found is not reported to the log center.
        if (TextUtils.isEmpty(typeName)) {
            return defaultTypeInfo;
        }
        List<DeviceTypeInfoBean> infoList = getDeviceTypeInfoList();
        if (!CollectionUtils.isEmpty(infoList)) {
            for (DeviceTypeInfoBean deviceTypeInfo : infoList) {
                if (typeName.equals(deviceTypeInfo.getTypeName())) {
                    return deviceTypeInfo;
                }
            }
        }
        return defaultTypeInfo;
    }

    /**
     * 获取 Device 对应的图片 的 URL
     * @param typeId type Id
     * @return String
     */
    public String getImgUrl(String typeId) {
        DeviceTypeInfoBean info = getDeviceTypeInfo(typeId);
        // Returns an empty string rather than null when no info resolves; otherwise the bean's URL
        // is returned as it is.
        return null == info ? "" : info.getImageUrl();
    }

    public String getDefaultImgUrl(String typeId) {
        // The default-only lookup returns null for an unknown id, not the fallback entry, so this
        // yields "" in that case.
        DeviceTypeInfoBean info = getDefaultDeviceTypeInfo(typeId);
        return null == info ? "" : info.getImageUrl();
    }

    /**
     * 获取 Device 在 Bluetooth 连网时的 Name 的 Prefix, 即配网名称
     * @param typeId type id
     * @return String
     */
    public String getBlePrefix(String typeId) {
        DeviceTypeInfoBean info = getDeviceTypeInfo(typeId);
        return null == info ? "" : info.getBlePrefix();
    }

    public String getDefaultBlePrefix(String typeId) {
        DeviceTypeInfoBean info = getDefaultDeviceTypeInfo(typeId);
        return null == info ? "" : info.getBlePrefix();
    }

    /**
     * 获取 DeviceTypeInfo List
     * @return List<DeviceTypeInfoBean>
     */
    public List<DeviceTypeInfoBean> getDeviceTypeInfoList() {
        // A null or empty list triggers a cache read and then the defaults. A non-empty list is
        // kept even if it is stale; the background refresh replaces it later.
        if (CollectionUtils.isEmpty(deviceTypeInfoList)) {
            deviceTypeInfoList = RKStorageCenter.config().getCacheDeviceTypeInfoList();
        }
        if (CollectionUtils.isEmpty(deviceTypeInfoList)) {
            deviceTypeInfoList = RKStorageCenter.config().getDefaultDeviceTypeInfoList();
        }
        // Recomputed on every call, so defaultTypeInfo follows whatever list is now in memory.
        updateDefaultTypeInfo();
        // Called on every read, but the interval check lets at most one request through per five
        // minutes. The list returned here is the current one, not the server's reply.
        updateBackground();
        return deviceTypeInfoList;
    }

    /**
     * 根据typeId获取该设备的快捷方式的Action的List
     * @param typeId 设备typeId
     * @return 快捷方式的Action的List
     */
    public List<DeviceSettingBean> getQuickActionList(String typeId) {
        DeviceTypeInfoBean info = getDeviceTypeInfo(typeId);
        return null == info ? null : info.getQuickSettingList();
    }

    /**
     * 根据typeId获取该设备的快捷方式的Action的List
     * @param typeId 设备typeId
     * @return 快捷方式的Action的List
     */
    public List<DeviceSettingBean> getDefaultQuickActionList(String typeId) {
        // Reads the bundled defaults into a local list, leaving the shared in-memory list
        // untouched.
        List<DeviceTypeInfoBean> defaultList = RKStorageCenter.config().getDefaultDeviceTypeInfoList();
        if (!CollectionUtils.isEmpty(defaultList)) {
            for (DeviceTypeInfoBean deviceTypeInfo : defaultList) {
                // Precondition: typeId must be non-null, since equals is called on it and there is
                // no empty check here.
                if (typeId.equals(deviceTypeInfo.getTypeId())) {
                    return deviceTypeInfo.getQuickSettingList();
                }
            }
        }
        return null;
    }

    public DeviceTypeInfoBean getDefaultDeviceTypeInfo(String typeId) {
        // Goes through getDeviceDefaultTypeInfoList, which keeps any list already in memory. So
        // this searches cached or server data when a list is loaded, and the bundled defaults only
        // when memory was empty.
        deviceTypeInfoList = getDeviceDefaultTypeInfoList();
        if (!CollectionUtils.isEmpty(deviceTypeInfoList)) {
            for (DeviceTypeInfoBean deviceTypeInfo : deviceTypeInfoList) {
                if (typeId.equals(deviceTypeInfo.getTypeId())) {
                    return deviceTypeInfo;
                }
            }
        } else {
            Logger.d("getDefaultDeviceTypeInfo deviceTypeInfoList is null");
        }
        return null;
    }

    public List<DeviceTypeInfoBean> getDeviceDefaultTypeInfoList() {
        // Unlike getDeviceTypeInfoList, this neither reads the cache, updates defaultTypeInfo nor
        // starts a refresh.
        if (CollectionUtils.isEmpty(deviceTypeInfoList)) {
            deviceTypeInfoList = RKStorageCenter.config().getDefaultDeviceTypeInfoList();
        }
        return deviceTypeInfoList;
    }

    /**
     * 根据typeId获取该设备的设置面板的Setting形成的List的List
     * @param typeId 设备typeId
     * @return 设置面板的Setting形成的List的List
     */
    public List<List<DeviceSettingBean>> getDeviceSettingList(String typeId) {
        DeviceTypeInfoBean info = getDeviceTypeInfo(typeId);
        return null == info ? null : info.getSettingList();
    }

    /**
     * 根据typeId获取该设备的设置面板的Setting形成的List的List
     * @param typeId 设备typeId
     * @return 设置面板的Setting形成的List的List
     */
    public List<List<DeviceSettingBean>> getDeviceDefaultSettingList(String typeId) {
        // Reads the bundled defaults into a local list, as getDefaultQuickActionList does.
        List<DeviceTypeInfoBean> defaultList = RKStorageCenter.config().getDefaultDeviceTypeInfoList();
        if (!CollectionUtils.isEmpty(defaultList)) {
            for (DeviceTypeInfoBean deviceTypeInfo : defaultList) {
                if (typeId.equals(deviceTypeInfo.getTypeId())) {
                    return deviceTypeInfo.getSettingList();
                }
            }
        }
        return null;
    }

    private void updateBackground() {
        // The throttle check also records the current time as the last request time whenever it
        // passes.
        if(!isCanRequestNetwork()) {
            Logger.w("DeviceTypeInfoAtom updateBackground time interval <" + REQUEST_TIME_INTERVAL + " do nothing");
            return;
        }
        HttpRequest.get()
                .url(RKEnvManager.app().getAPPServiceUrl() + "/v2/device/type_info_list")
                .build()
                .enqueue(DeviceTypeInfoBean.class, new HttpCallback() {
                    @Override
                    public void onSucceed(Object data) {
                        handleTypeInfoList((List<DeviceTypeInfoBean>) data);
                    }

                    private void handleTypeInfoList(List<DeviceTypeInfoBean> infoList){
                        if (CollectionUtils.isEmpty(infoList)) {
                            // Resetting to 0 lets the next list read retry at once instead of
                            // waiting out the five minutes.
                            lastRequestTime.set(0);
                        } else {
                            Logger.d("DeviceTypeInfoAtom getDeviceTypeInfoList success " + infoList);
                            // 存储到缓存
                            saveDeviceTypeInfoList(infoList);
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        Logger.e("DeviceTypeInfoAtom getDeviceTypeInfoList failed ErrorCode: " + code + " ;ErrorMag: " + msg);
                        // Same reset on failure, so the next read retries immediately.
                        lastRequestTime.set(0);
                    }
                });
    }

    private void saveDeviceTypeInfoList(List<DeviceTypeInfoBean> infoList) {
        RKStorageCenter.config().saveCacheDeviceTypeInfoList(infoList);
        // Memory switches to the server list only here; callers that already received the old list
        // keep holding it.
        deviceTypeInfoList = infoList;
        updateDefaultTypeInfo();
    }

    private void updateDefaultTypeInfo(){
        if(!CollectionUtils.isEmpty(deviceTypeInfoList)) {
            for (DeviceTypeInfoBean deviceType : deviceTypeInfoList){
                // Null entries are skipped and the first entry whose typeId equals
                // DEFAULT_TYPE_NAME wins. If no entry matches, the previous defaultTypeInfo is
                // kept.
                if (deviceType != null && DEFAULT_TYPE_NAME.equals(deviceType.getTypeId())){
                    defaultTypeInfo = deviceType;
                    break;
                }
            }
        } else {
            Logger.e("DeviceTypeInfoAtom updateDefaultTypeInfo list is empty ");
        }
    }

    /**
     * 判断是否可以发出网络请求(时间间隔判断)
     * @return boolean
     */
    private static synchronized boolean isCanRequestNetwork(){
        boolean isCanRequest = false;
        Long requestTime = System.currentTimeMillis();
        Long preRequestTime = lastRequestTime.get();
        Logger.d("The requestTime: " + requestTime
                + " ;PreRequestTime: " + preRequestTime);
        // Example: with the last request at 1,000,000 ms, a check at 1,200,000 gives a gap of
        // 200,000, which is not above 300,000, so it returns false and leaves the stored time
        // unchanged. A check at 1,300,001 passes and stores 1,300,001. The method is synchronized
        // so two threads cannot both pass within the same interval.
        if((requestTime - preRequestTime) > REQUEST_TIME_INTERVAL) {
            lastRequestTime.set(requestTime);
            isCanRequest = true;
        }
        Logger.d("This is can request network?  " + isCanRequest);
        return isCanRequest;
    }
}
