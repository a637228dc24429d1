/*
 * Keeps one launch-screen ad in key-value storage and decides when it may be shown.
 * updateLaunchAdInfo asks the app service for the latest ad. If there is no usable ad, the stored
 * ad is cleared; otherwise its image is downloaded into a launchAd folder under the app cache
 * directory. Only a completed download saves the name, image path, link URL and clamped show time,
 * and resets the last-shown timestamp to 0 so isCanShowAd turns true. Readers use getAdImageFile
 * and isCanShowAd, then record the showing through saveLastShowAdTimestamp to start the one-day
 * gap.
 */
package com.qualerix.mobile.lib.xbase.appserver;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.lib.BaseLibrary;
import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.DownloadCallback;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.base.util.UrlUtils;
import com.qualerix.mobile.lib.xbase.appserver.bean.LaunchAdBean;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;
import com.qualerix.mobile.lib.xbase.storage.RKStorageCenter;

import java.io.File;

/**
 * 启动时广告业务
 */
public class LaunchAdHelper {

    /**
     * Keys under which RKStorageCenter holds the ad fields; the same keys are read, written and
     * removed across the methods below.
     */
    private static final String KEY_LAUNCH_AD_IMAGE_PATH = "LAUNCH_AD_IMAGE_PATH";
    private static final String KEY_LAUNCH_AD_SHOW_TIME = "LAUNCH_AD_SHOW_TIME";
    private static final String KEY_LAUNCH_AD_LINK_URL = "LAUNCH_AD_LINK_URL";
    private static final String KEY_LAUNCH_AD_TIMESTAMP = "LAUNCH_AD_TIMESTAMP";
    private static final String KEY_LAUNCH_AD_NAME = "LAUNCH_AD_NAME";

    /**
     * One day in milliseconds: 24*60*60*1000 = 86,400,000, which still fits in int arithmetic
     * before widening to long.
     */
    private static final long SHOW_AD_INTERVAL = 24 * 60 * 60 * 1000;

    /**
     * Volatile so the double-checked lock in getInstance never hands another thread a half-built
     * instance.
     */
    private static volatile LaunchAdHelper mInstance;

    /**
     * Upper bound in milliseconds applied by saveAdShowTime, which getSavedAdShowTime later
     * reports as 5 seconds.
     */
    private static final int MAX_SHOW_TIME = 5000;

    private static final int MIN_SHOW_TIME = 0;

    /**
     * 获取实例
     *
     * @return 实例
     */
    static LaunchAdHelper getInstance() {
        // The first check avoids locking once the instance exists; the second, under the lock,
        // stops two threads that both saw null from creating two instances.
        if (mInstance == null) {
            synchronized (LaunchAdHelper.class) {
                if (mInstance == null) {
                    mInstance = new LaunchAdHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 私有构造
     */
    private LaunchAdHelper() {

    }

    /**
     * 是否展示广告
     *
     * @return 是否展示广告
     */
    public boolean isCanShowAd() {
        // The comparison is strict: a timestamp of 0, the default or the value reset after a
        // download, gives true. A showing one hour ago gives 3,600,000, which is not above
        // 86,400,000, so false.
        return System.currentTimeMillis() - getLastShowAdTimestamp() > SHOW_AD_INTERVAL;
    }

    /**
     * 获取广告图片
     *
     * @return 广告图片
     */
    public File getAdImageFile() {
        File result = null;
        String savedAdImagePath = getSavedAdImagePath();
        // An empty path means nothing has been downloaded or the info was cleared; clearing again
        // keeps the other keys from describing an ad with no image.
        if (TextUtils.isEmpty(savedAdImagePath)) {
            Logger.w("The saved ad image is empty.");
            removeSavedLaunchAdInfo();
        } else {
            File savedFile = new File(savedAdImagePath);
            // The file can vanish from the cache directory after its path was saved, so existence
            // and readability are checked on each call, and a bad entry clears the stored info.
            if (!savedFile.isDirectory() && savedFile.exists() && savedFile.canRead()) {
                result = savedFile;
            } else {
                Logger.w("The saved ad image is invalid.");
                removeSavedLaunchAdInfo();
            }
        }
        return result;
    }

    /**
     * 更新开机广告信息
     */
    public void updateLaunchAdInfo() {
        // Asynchronous and returns nothing; callers see the result only through the stored values.
        HttpRequest.get()
                .url(RKEnvManager.app().getAPPServiceUrl() + "/conf/launch_screen_ad/latest")
                .build()
                .enqueue(LaunchAdBean.class, new HttpCallback<LaunchAdBean>() {
                    @Override
                    public void onSucceed(LaunchAdBean launchAdBean) {
                        handleLaunchAdBean(launchAdBean);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        // A failed request leaves any previously stored ad untouched.
                        Logger.d("errorCode: " + errorCode + " ;errorMsg: " + errorMsg);
                    }

                    public void handleLaunchAdBean(LaunchAdBean bean) {
                        // A missing bean, an empty image URL or an inactive ad all clear the
                        // stored info, so getAdImageFile then returns null.
                        if (bean == null
                                || TextUtils.isEmpty(bean.getImageUrl())
                                || !bean.isActive()) {
                            removeSavedLaunchAdInfo();
                        } else {
                            downloadLaunchAdImage(bean);
                        }
                    }
                });
    }

    /**
     * 下载开机广告图片
     *
     * @param launchAd 开机广告数据
     */
    private void downloadLaunchAdImage(@NonNull final LaunchAdBean launchAd) {
        // The directory ends in "/", so plain concatenation gives the same full path that is later
        // saved and compared.
        String adImageSaveDirectory = getAdImageSaveDirectory();
        String fileName = UrlUtils.getFileName(launchAd.getImageUrl());
        final String imagePath = adImageSaveDirectory + fileName;
        // Only the path is compared; when it matches, no request is made and the stored name, link
        // and show time stay as they were.
        if (getSavedAdImagePath().equals(imagePath)) {
            Logger.d("The boot ad images have downloaded.");
        } else {
            HttpRequest.download()
                    .url(launchAd.getImageUrl())
                    .savePath(adImageSaveDirectory)
                    .saveFileName(fileName)
                    .build()
                    .enqueue(new DownloadCallback() {
                        @Override
                        public void onStart() {
                            Logger.d("Start to download the ad image.");
                        }

                        @Override
                        public void onProgress(float progress, long networkSpeed, long total) {

                        }

                        @Override
                        public void onComplete(File file) {
                            Logger.d("Download the ad image is complete.");
                            // These fields are written only here, after the file is complete, so
                            // the saved path never points at an image still being written.
                            saveAdName(launchAd.getName());
                            saveAdImagePath(imagePath);
                            saveAdLinkUrl(launchAd.getLinkUrl());
                            saveAdShowTime(launchAd.getShowTime());
                            // Resetting to 0 makes isCanShowAd true, so a newly downloaded ad can
                            // be shown at once.
                            saveLastShowAdTimestamp(0);
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMsg) {
                            // Nothing is saved on failure, so the next update finds a different
                            // saved path and downloads again.
                            Logger.d("Download the ad image is failed");
                        }
                    });
        }
    }

    public String getSavedAdLinkUrl() {
        return RKStorageCenter.getInstance().getString(KEY_LAUNCH_AD_LINK_URL, "");
    }

    private void saveAdLinkUrl(@NonNull String linkUrl) {
        RKStorageCenter.getInstance().save(KEY_LAUNCH_AD_LINK_URL, linkUrl);
    }

    /**
     * @return 单位为秒
     */
    public int getSavedAdShowTime() {
        // Stored in milliseconds and divided with integer division: 3500 gives 3, and the 5000 cap
        // gives 5.
        return RKStorageCenter.getInstance().getInt(KEY_LAUNCH_AD_SHOW_TIME, 0) / 1000;
    }

    /**
     * @param showTime 展示时间 单位是毫秒
     */
    private void saveAdShowTime(int showTime) {
        // Clamps into 0..5000 ms: 8000 is stored as 5000, -200 as 0.
        if (showTime > MAX_SHOW_TIME) {
            showTime = MAX_SHOW_TIME;
        }
        if (showTime < MIN_SHOW_TIME) {
            showTime = 0;
        }
        RKStorageCenter.getInstance().save(KEY_LAUNCH_AD_SHOW_TIME, showTime);
    }

    /**
     * 保存最后一次展示开机广告的时间戳
     *
     * @param timestamp 展示开机广告的时间戳
     * @return 是否保存成功
     */
    public boolean saveLastShowAdTimestamp(long timestamp) {
        // Returns whatever the storage save reports.
        return RKStorageCenter.getInstance().save(KEY_LAUNCH_AD_TIMESTAMP, timestamp);
    }

    /**
     * 获取最后一次展示开机广告的时间戳
     *
     * @return 展示开机广告的时间戳
     */
    public long getLastShowAdTimestamp() {
        return RKStorageCenter.getInstance().getLong(KEY_LAUNCH_AD_TIMESTAMP, 0L);
    }

    /**
     * 获取存储的开机广告图片的路径
     *
     * @return 开机广告图片的路径
     */
    public String getSavedAdImagePath() {
        return RKStorageCenter.getInstance().getString(KEY_LAUNCH_AD_IMAGE_PATH, "");
    }

    /**
     * 保存广告图片的路径
     *
     * @param imagePath 广告图片的路径
     */
    private void saveAdImagePath(@NonNull String imagePath) {
        RKStorageCenter.getInstance().save(KEY_LAUNCH_AD_IMAGE_PATH, imagePath);
    }

    /**
     * 获取名称
     *
     * @return 广告名称
     */
    public String getSavedAdName() {
        return RKStorageCenter.getInstance().getString(KEY_LAUNCH_AD_NAME, "");
    }

    /**
     * 保存名称
     *
     * @param name 广告名称
     */
    private void saveAdName(@NonNull String name) {
        RKStorageCenter.getInstance().save(KEY_LAUNCH_AD_NAME, name);
    }

    /**
     * 获取开机广告图片保存的文件夹
     *
     * @return 开机广告图片保存的文件夹
     */
    private String getAdImageSaveDirectory() {
        // Builds the folder path under the app cache directory, with a trailing slash.
        return BaseLibrary.getInstance().getContext().getCacheDir().getPath() + "/launchAd/";
    }

    /**
     * 移出关于开机广告的缓存
     */
    private void removeSavedLaunchAdInfo() {
        // Removes image path, link URL, show time and timestamp; the name key is left in place.
        RKStorageCenter.getInstance().remove(KEY_LAUNCH_AD_IMAGE_PATH);
        RKStorageCenter.getInstance().remove(KEY_LAUNCH_AD_LINK_URL);
        RKStorageCenter.getInstance().remove(KEY_LAUNCH_AD_SHOW_TIME);
        RKStorageCenter.getInstance().remove(KEY_LAUNCH_AD_TIMESTAMP);
    }
}
