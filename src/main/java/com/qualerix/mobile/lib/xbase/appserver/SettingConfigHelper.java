/*
 * Serves the settings-page section list from the first non-empty source: the in-memory list, then
 * the list cached in RKStorageCenter.config(), then that store's default list. Each read also
 * starts a background request to /v2/setting/index. A non-empty reply replaces both the cache and
 * the in-memory list, so it appears on a later call. The static lastRequestTime, checked by
 * isCanRequestNetwork, keeps a five-minute throttle that failed or empty replies reset to 0.
 * getLaboratory separately fetches laboratory data and hands it to a caller's Callback on the UI
 * thread.
 */
package com.qualerix.mobile.lib.xbase.appserver;

import com.qualerix.mobile.lib.base.Callback;
import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.xbase.appserver.bean.LaboratoryBean;
import com.qualerix.mobile.lib.xbase.appserver.bean.SettingIndexSection;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;

import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 设置页配置信息
 *
 */
public class SettingConfigHelper {

    private static volatile SettingConfigHelper mInstance;

    /**
     * In-memory copy, filled lazily by getSettingIndexSectionList and replaced whole by
     * saveSettingIndexConfig when a reply arrives.
     */
    private List<SettingIndexSection> settingIndexSectionList;

    /**
     * Five minutes in milliseconds: 5*60*1000 = 300,000.
     */
    private static final int REQUEST_TIME_INTERVAL = 5 * 60 * 1000;

    static SettingConfigHelper getInstance() {
        if (mInstance == null) {
            synchronized (SettingConfigHelper.class) {
                if (mInstance == null) {
                    mInstance = new SettingConfigHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Time of the last allowed request; 0 means none yet or reset after a bad reply, which lets
     * the next check pass.
     */
    private static AtomicLong lastRequestTime = new AtomicLong();

    public List<SettingIndexSection> getSettingIndexSectionList() {
        // Cache and defaults are consulted only while the list is empty, so once filled the
        // in-memory list wins.
        if (CollectionUtils.isEmpty(settingIndexSectionList)) {
            settingIndexSectionList = RKStorageCenter.config().getCacheSettingIndexSection();
        }
        if (CollectionUtils.isEmpty(settingIndexSectionList)) {
            settingIndexSectionList = getDefaultSettingIndexSection();
        }
        // The request is asynchronous, so this call returns the list held before the reply; a
        // fresh list shows up on the next call.
        updateBackground();
        return settingIndexSectionList;
    }

    public List<SettingIndexSection> getDefaultSettingIndexSection() {
        return RKStorageCenter.config().getDefaultSettingIndexSection();
    }

    @SuppressWarnings("unchecked")
    private void updateBackground() {
        // The element class is passed while the callback expects a list, which is why the
        // unchecked warning is suppressed; configVersion is sent as the fixed value "1.2.0".
        HttpRequest.get()
                .url(RKEnvManager.app().getAPPServiceUrl() + "/v2/setting/index")
                .param("configVersion", "1.2.0")
                .build()
                .enqueue(SettingIndexSection.class, new HttpCallback<List<SettingIndexSection>>() {
                    @Override
                    public void onSucceed(List<SettingIndexSection> settingIndexSections) {
                        handleSettingIndexResponse(settingIndexSections);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("ErrorCode: " + errorCode + " ;ErrorMag: " + errorMsg);
                        // Resetting to 0 lets isCanRequestNetwork allow the next attempt at once.
                        lastRequestTime.set(0);
                    }

                    public void handleSettingIndexResponse(List<SettingIndexSection> list) {
                        // An empty reply is not saved, so the current list and cache stay in
                        // place.
                        if (CollectionUtils.isEmpty(list)) {
                            lastRequestTime.set(0);
                            return;
                        }
                        Logger.d("SettingConfigHelper updateBackground success " + list);
                        saveSettingIndexConfig(list);
                    }
                });
    }

    /**
     * Writes the cache first and then the in-memory list, so later reads of either see the new
     * list.
     */
    private void saveSettingIndexConfig(List<SettingIndexSection> settingIndexSectionList) {
        RKStorageCenter.config().saveCacheSettingIndexSectionList(settingIndexSectionList);
        this.settingIndexSectionList = settingIndexSectionList;
    }

    /**
     * Static synchronized so the read, compare and set happen as one step. Example: last
     * 1,000,000, now 1,200,000 gives 200,000, not above 300,000, so false; now 1,400,000 gives
     * true and stores 1,400,000.
     */
    private synchronized static boolean isCanRequestNetwork() {
        boolean result = false;
        Long requestTime = System.currentTimeMillis();
        Long preRequestTime = lastRequestTime.get();
        Logger.d("The requestTime: " + requestTime + " ;PreRequestTime: " + preRequestTime);
        if (requestTime - preRequestTime > REQUEST_TIME_INTERVAL) {
            lastRequestTime.set(requestTime);
            result = true;
        }
        Logger.d("This is can request network?  " + result);
        return result;
    }

    /**
     * The callback must be non-null; both outcomes are delivered on the UI thread because of
     * callbackOnUiThread.
     */
    public void getLaboratory(final Callback<LaboratoryBean> callback) {
        HttpRequest.get()
                .url(RKEnvManager.app().getAPPServiceUrl() + "/v2.1/setting/lab")
                .callbackOnUiThread()
                .build()
                .enqueue(LaboratoryBean.class, new HttpCallback<LaboratoryBean>() {
                    @Override
                    public void onSucceed(LaboratoryBean response) {
                        handleLaboratoryResponse(response);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("getLaboratory is failed, errorCode: " + errorCode + "; errorMag: " + errorMsg);
                        callback.onFailed(errorCode, errorMsg);
                    }


                    public void handleLaboratoryResponse(LaboratoryBean response) {
                        Logger.i("getLaboratory is succeed, response: " + response);
                        // A null body counts as a failure with code "-1", so the caller's
                        // onSucceed never receives null.
                        if (response == null) {
                            callback.onFailed("-1", "response is null");
                            return;
                        }
                        callback.onSucceed(response);
                    }
                });
    }
}
