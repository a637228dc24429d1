/*
 * Tracks which media player app is current and looks up media app entries in the app-server config
 * by app id, group id and data type. The current id is guarded by a private lock, and
 * getCurrentAppBean resolves it through getAppBean against the config's media list. The static
 * lookups return null instead of throwing when the input or the config list is empty. Static
 * accessors hand out the singleton display, control, volume and middleware helpers.
 */
package com.qualerix.mobile.lib.xbase.media;

import android.text.TextUtils;

import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.appserver.RKAppServerManager;
import com.qualerix.mobile.lib.xbase.appserver.bean.InternalAppBean;
import com.qualerix.mobile.lib.xbase.media.control.RKMediaCompatControl;
import com.qualerix.mobile.lib.xbase.media.control.RKMediaMiddlewareControl;
import com.qualerix.mobile.lib.xbase.media.display.RKMediaAllInHelper;
import com.qualerix.mobile.lib.xbase.media.display.RKMediaDisplayV3;
import com.qualerix.mobile.lib.xbase.media.display.RKMediaMiddlewareDisplay;
import com.qualerix.mobile.lib.xbase.media.helper.RKMediaVolumeHelper;

import java.util.ArrayList;
import java.util.List;

public class RKMediaManager {

    /**
     * Guards currentPlayerAppId. Both the getter and the setter take it, so a read sees the latest
     * write from any thread.
     */
    private final Object lock = new Object();

    /**
     * volatile lets the double-checked lazy creation in getInstance publish a fully constructed
     * object to other threads.
     */
    private static volatile RKMediaManager instance;

    private RKMediaManager() {
    }

    public static RKMediaManager getInstance() {
        if (instance == null) {
            synchronized (RKMediaManager.class) {
                if (instance == null) {
                    instance = new RKMediaManager();
                }
            }
        }
        return instance;
    }

    /**
     * 当前播放器的appid
     */
    private String currentPlayerAppId;

    public void setCurrentPlayerAppId(String id) {
        synchronized (lock) {
            Logger.d("updateCurrentPlayerAppid =" + id);
            currentPlayerAppId = id;
        }
    }

    public String getCurrentPlayAppId() {
        synchronized (lock) {
            return currentPlayerAppId;
        }
    }

    /**
     * Returns null when no id is set, including after release sets it to "", or when getAppBean
     * finds no matching entry.
     */
    public InternalAppBean getCurrentAppBean() {
        String appId = getCurrentPlayAppId();
        InternalAppBean mediaAppBean = null;
        if (!TextUtils.isEmpty(appId)) {
            mediaAppBean = RKMediaManager.getAppBean(appId);
        }
        return mediaAppBean;
    }

    /**
     * 根据GroupId查询AppBean List
     */
    public static List<InternalAppBean> getGroupMediaList(String groupId) {
        // The result is null when groupId or the media list is empty, and an empty list when
        // entries exist but none match, so callers must handle both cases. Null entries and
        // entries with an empty group id are skipped.
        List<InternalAppBean> result = null;
        if (!TextUtils.isEmpty(groupId)) {
            List<InternalAppBean> mediaList = RKAppServerManager.appConfig().getMediaList();
            if (!CollectionUtils.isEmpty(mediaList)) {
                result = new ArrayList<>();
                for (InternalAppBean appBean : mediaList) {
                    if (appBean != null) {
                        String appBeanGroupId = appBean.getGroupId();
                        if (!TextUtils.isEmpty(appBeanGroupId)) {
                            if (appBeanGroupId.equals(groupId)) {
                                result.add(appBean);
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 根据GroupId查询默认类型的AppBean list
     */
    public static List<InternalAppBean> getDefaultGroupMediaList(String groupId) {
        // Filters the same way as getGroupMediaList, but over the config's default media list
        // instead of the full media list.
        List<InternalAppBean> result = null;
        if (!TextUtils.isEmpty(groupId)) {

            List<InternalAppBean> defaultMediaList = RKAppServerManager.appConfig().getDefaultMediaList();
            if (!CollectionUtils.isEmpty(defaultMediaList)) {
                result = new ArrayList<>();
                for (InternalAppBean appBean : defaultMediaList) {
                    if (appBean != null) {
                        String appBeanGroupId = appBean.getGroupId();
                        if (!TextUtils.isEmpty(appBeanGroupId)) {
                            if (appBeanGroupId.equals(groupId)) {
                                result.add(appBean);
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * The id may be either the native or the cloud app id. The first entry matching either one
     * wins, so list order decides when several entries match.
     */
    public static InternalAppBean getAppBean(String appId) {
        InternalAppBean appBean = null;
        if (!TextUtils.isEmpty(appId)) {
            List<InternalAppBean> mediaList = RKAppServerManager.appConfig().getMediaList();
            if (!CollectionUtils.isEmpty(mediaList)) {
                for (InternalAppBean appBeanIn : mediaList) {
                    if (appBeanIn != null) {
                        if (appId.equals(appBeanIn.getNativeAppId()) || appId.equals(appBeanIn.getCloudAppId())) {
                            appBean = appBeanIn;
                            break;
                        }
                    }
                }
            } else {
                Logger.e("getAppBean config mediaList is empty ");
            }
        } else {
            Logger.e("getAppBean AppId is null");
        }

        return appBean;
    }

    /**
     * An empty type falls back to getAppBean. Otherwise an entry must match the id and also have a
     * dataType equal to type. An id match with a different type is passed over and the search
     * continues.
     */
    public static InternalAppBean getAppBeanByType(String appId, String type) {
        //appid cloudAppid nativeAppID
        InternalAppBean internalAppBean = null;
        if (TextUtils.isEmpty(appId)) {
            Logger.e("getAppBeanByType appid is null");
        } else if (TextUtils.isEmpty(type)) {
            internalAppBean = getAppBean(appId);
        } else {
            List<InternalAppBean> mediaList = RKAppServerManager.appConfig().getMediaList();
            if (!CollectionUtils.isEmpty(mediaList)) {
                for (InternalAppBean appBeanIn : mediaList) {
                    if (appBeanIn != null) {
                        if (appId.equals(appBeanIn.getNativeAppId()) || appId.equals(appBeanIn.getCloudAppId())) {
                            if (type.equals(appBeanIn.getDataType())) {
                                internalAppBean = appBeanIn;
                                break;
                            }
                        }
                    }
                }
            } else {
                Logger.e("getAppBean config mediaList is empty ");
            }

        }
        return internalAppBean;
    }

    /**
     * 释放资源
     */
    public void release() {
        // Clearing to "" rather than null still makes getCurrentAppBean return null, because
        // TextUtils.isEmpty treats both as empty.
        Logger.i("Start to release the media manager.");
        // 删除播放器appid
        setCurrentPlayerAppId("");
    }

    /**
     * These accessors only forward to each helper's own getInstance; this class keeps no reference
     * to the helpers.
     */
    public static RKMediaDisplayV3 disPlayV3() {
        return RKMediaDisplayV3.getInstance();
    }

    public static RKMediaCompatControl control() {
        return RKMediaCompatControl.getInstance();
    }


    public static RKMediaVolumeHelper volume() {
        return RKMediaVolumeHelper.getInstance();
    }

    public static RKMediaAllInHelper allin() {
        return RKMediaAllInHelper.getInstance();
    }

    public static RKMediaMiddlewareControl middlewareControl() {
        return RKMediaMiddlewareControl.getInstance();
    }

    public static RKMediaMiddlewareDisplay middlewareDisplay() {
        return RKMediaMiddlewareDisplay.getInstance();
    }

}
