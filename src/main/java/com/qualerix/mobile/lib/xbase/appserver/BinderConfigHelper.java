/*
 * Supplies a binder brief list and a per-device-type binder detail to callbacks. Before each
 * server request it fills its in-memory field from the storage cache, or from the bundled defaults
 * when the cache gives nothing, so that a fallback value exists. A non-empty server reply is saved
 * to the cache, replaces the field and is reported. An empty reply or a failed request reports the
 * fallback value instead. The single instance is created lazily with double-checked locking.
 */
package com.qualerix.mobile.lib.xbase.appserver;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.appserver.bean.BinderBriefInfoBean;
import com.qualerix.mobile.lib.xbase.appserver.bean.BinderDetailInfoBean;
import com.qualerix.mobile.lib.xbase.appserver.callback.IGetBinderBriefInfoCallback;
import com.qualerix.mobile.lib.xbase.appserver.callback.IGetBinderDetailInfoCallback;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;

import java.util.List;

/**
 * App Server Binder Package Manager
 */

public class BinderConfigHelper {

    /**
     * Volatile, so a thread reading it outside the lock in getInstance sees a fully constructed
     * instance.
     */
    private static volatile BinderConfigHelper mInstance;

    /**
     * The last known brief list. It is filled from the cache, then from the defaults, and is
     * replaced by any non-empty server reply. The callback receives this list when the server
     * returns nothing usable.
     */
    private List<BinderBriefInfoBean> binderBriefInfoList;
    /**
     * Holds the detail for one device type at a time, so every method checks its device type name
     * against the requested one before reusing it.
     */
    private BinderDetailInfoBean binderDetailInfoBean;

    static BinderConfigHelper getInstance() {
        if(mInstance == null) {
            synchronized (BinderConfigHelper.class) {
                if(mInstance == null) {
                    mInstance = new BinderConfigHelper();
                }
            }
        }

        return mInstance;
    }

    public void getBinderBriefInfo(IGetBinderBriefInfoCallback callback) {
        // A non-empty list already in memory is kept as it is; the cache is read only when the
        // list is null or empty.
        if (CollectionUtils.isEmpty(binderBriefInfoList)) {
            binderBriefInfoList = RKStorageCenter.config().getCacheBinderBriefData();
        }
        Logger.d("cache binderBriefInfoList = " + binderBriefInfoList);
        // The bundled defaults are the last resort, used when both memory and cache are empty.
        if (CollectionUtils.isEmpty(binderBriefInfoList)) {
            binderBriefInfoList = RKStorageCenter.config().getDefaultBinderBriefData();
        }
        Logger.d(" default binderBriefInfoList = " + binderBriefInfoList);

        // The callback is called only from the success or failure handlers of this request, so a
        // fresh server list takes priority over the fallback prepared above.
        updateBriefInfoData(callback);
    }

    /**
     * Skips the cache and the network. It overwrites the in-memory list with the defaults and
     * reports them directly.
     */
    public void getDefaultBinderBriefData(IGetBinderBriefInfoCallback callback){
        binderBriefInfoList = RKStorageCenter.config().getDefaultBinderBriefData();
        callback.onBinderBriefInfoList(binderBriefInfoList);
    }

    private void updateBriefInfoData(final IGetBinderBriefInfoCallback callback) {
        HttpRequest.get()
                .url(RKEnvManager.app().getAPPServiceUrl() + "/v2/binder/brief/infoList")
                .callbackOnUiThread()
                .build()
                .enqueue(BinderBriefInfoBean.class, new HttpCallback() {
                    @Override
                    public void onSucceed(Object data) {
                        // The response is parsed with BinderBriefInfoBean as the element type and
                        // cast to a list without a type check.
                        handleBinderBriefInfoList((List<BinderBriefInfoBean>) data);
                    }

                    private void handleBinderBriefInfoList(List<BinderBriefInfoBean> infoList){
                        // A null or empty reply leaves the cache and memory unchanged and reports
                        // the fallback list.
                        if (CollectionUtils.isEmpty(infoList)) {
                            callback.onBinderBriefInfoList(binderBriefInfoList);
                        } else {
                            Logger.d("BinderConfigHelper updateBriefInfoData success " + infoList);
                            // 存储到缓存
                            saveBinderBriefConfig(infoList);
                            // Assigned after the save, so memory and cache hold the same list.
                            binderBriefInfoList = infoList;
                            callback.onBinderBriefInfoList(binderBriefInfoList);
                        }
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                        Logger.e("ErrorCode: " + code + " ;ErrorMag: " + msg);
                        // A failed request still answers the caller, with whatever list is
                        // currently in memory.
                        callback.onBinderBriefInfoList(binderBriefInfoList);
                    }
                });
    }

    private void saveBinderBriefConfig(List<BinderBriefInfoBean> config) {
        RKStorageCenter.config().saveCacheBinderBriefData(config);
    }

    public void getBinderDetailInfo(String deviceTypeName, String bindType,
                                    IGetBinderDetailInfoCallback callback) {
        // This is a two-stage fallback: memory is kept only when it matches deviceTypeName,
        // otherwise the cache is read, and the defaults are used if the result is still null or
        // mismatched. Example: memory holds type A and type B is requested, so the cache is asked
        // for B; if that returns null, the defaults for B are loaded.
        if (binderDetailInfoBean == null) {
            binderDetailInfoBean = RKStorageCenter.config().getCacheBinderDetailData(deviceTypeName);
        } else {
            if (!binderDetailInfoBean.getDeviceTypeName().equals(deviceTypeName)) {
                binderDetailInfoBean = RKStorageCenter.config().getCacheBinderDetailData(deviceTypeName);
            }
        }
        Logger.d("cache binderDetailInfoBean = " + binderDetailInfoBean);
        // The match test runs again because the cache step above can leave the field null.
        if (binderDetailInfoBean == null) {
            binderDetailInfoBean = RKStorageCenter.config().getDefaultBinderDetailData(deviceTypeName);
        } else {
            if (!binderDetailInfoBean.getDeviceTypeName().equals(deviceTypeName)) {
                binderDetailInfoBean = RKStorageCenter.config().getDefaultBinderDetailData(deviceTypeName);
            }
        }
        Logger.d("default binderDetailInfoBean = " + binderDetailInfoBean);

        // bindType is sent only to the server; the local lookups are keyed on deviceTypeName
        // alone.
        updateDetailInfoData(deviceTypeName, bindType, callback);
    }

    public void getDefaultBinderDetailData(String deviceTypeName, String bindType,IGetBinderDetailInfoCallback callback){
        // Skips the cache and the network but keeps a matching in-memory bean, which may have come
        // from an earlier server reply.
        if (binderDetailInfoBean == null) {
            binderDetailInfoBean = RKStorageCenter.config().getDefaultBinderDetailData(deviceTypeName);
        } else {
            if (!binderDetailInfoBean.getDeviceTypeName().equals(deviceTypeName)) {
                binderDetailInfoBean = RKStorageCenter.config().getDefaultBinderDetailData(deviceTypeName);
            }
        }
        callback.onBinderDetailInfoList(binderDetailInfoBean);
    }

    private void updateDetailInfoData(final String deviceTypeName, final String bindType,final IGetBinderDetailInfoCallback callback) {
       HttpRequest.get()
               .url(RKEnvManager.app().getAPPServiceUrl() + "/v2/binder/detail/info")
               .param("deviceTypeName",deviceTypeName)
               .param("bindType",bindType)
               .callbackOnUiThread()
               .build()
               .enqueue(BinderDetailInfoBean.class, new HttpCallback() {

                   private void handleDetailInfo(BinderDetailInfoBean infoBean) {
                       // A null reply keeps the fallback bean and reports it.
                       if (infoBean == null) {
                           callback.onBinderDetailInfoList(binderDetailInfoBean);
                       } else {
                           Logger.d("BinderConfigHelper updateDetailInfoData success " + infoBean);
                           // 存储到缓存
                           saveBinderDetailConfig(deviceTypeName, infoBean);
                           binderDetailInfoBean = infoBean;
                           callback.onBinderDetailInfoList(binderDetailInfoBean);
                       }
                   }

                   @Override
                   public void onSucceed(Object data) {
                       handleDetailInfo((BinderDetailInfoBean) data);
                   }

                   @Override
                   public void onFailed(String code, String msg) {
                       Logger.e("ErrorCode: " + code + " ;ErrorMag: " + msg);
                       callback.onBinderDetailInfoList(binderDetailInfoBean);
                   }
               });
    }

    private void saveBinderDetailConfig(String deviceTypeName, BinderDetailInfoBean infoBean) {
        RKStorageCenter.config().saveCacheBinderDetailData(deviceTypeName, infoBean);
        // Also updates the in-memory bean, so the field matches the saved copy.
        binderDetailInfoBean = infoBean;

    }

    /**
     * Returns whatever the last lookup or reply left there. This can be null before any lookup, or
     * a bean for a different device type than the caller expects.
     */
    public BinderDetailInfoBean getBinderDetailInfoBean() {
        return binderDetailInfoBean;
    }
}
