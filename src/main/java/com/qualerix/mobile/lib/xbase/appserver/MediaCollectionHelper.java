/*
 * Wraps two app server calls for a device's media favorites: fetching the favorite guide, and
 * liking or unliking an item. Both public methods check their string arguments in a fixed order
 * before any request is made. They stop at the first empty one and report code "-1" with a message
 * naming that field. collectOrNotMedia turns its boolean into an intent word and hands off to
 * favoriteMedia, which posts the JSON body. Every response is logged and passed to the caller's
 * callback on the UI thread.
 */
package com.qualerix.mobile.lib.xbase.appserver;

import android.text.TextUtils;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.media.cloud.data.MediaControlsData;
import com.qualerix.mobile.lib.xbase.appserver.bean.MediaCollectionGuideBean;
import com.qualerix.mobile.lib.xbase.appserver.callback.IGetCollectCallback;
import com.qualerix.mobile.lib.xbase.appserver.callback.IGetMediaCollectionGuideCallback;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;

public class MediaCollectionHelper {

    /**
     * Volatile, together with the locked second check in getInstance, so concurrent first calls
     * build only one instance.
     */
    private static volatile MediaCollectionHelper mInstance = null;

    static MediaCollectionHelper getInstance() {
        if (mInstance == null) {
            synchronized (MediaCollectionHelper.class) {
                if (mInstance == null) {
                    mInstance = new MediaCollectionHelper();
                }
            }
        }
        return mInstance;
    }

    public void getMediaCollectionGuide(String deviceId, String deviceTypeId,
                                        String mediaType, final IGetMediaCollectionGuideCallback callback) {
        // Checks run in this order, so with both deviceId and mediaType empty only the deviceId
        // message is reported. The callback is used here and in the handlers without a null check,
        // so it must be supplied.
        if (TextUtils.isEmpty(deviceId)) {
            callback.onGetMediaCollectionGuideFailed("-1", "deviceId is empty");
            return;
        }
        if (TextUtils.isEmpty(deviceTypeId)) {
            callback.onGetMediaCollectionGuideFailed("-1", "deviceTypeId is empty");
            return;
        }
        if (TextUtils.isEmpty(mediaType)) {
            callback.onGetMediaCollectionGuideFailed("-1", "mediaType is empty");
            return;
        }

        // The three checked values go out as query parameters of a GET. The response is parsed
        // into the guide bean before onSucceed runs.
        HttpRequest.get()
                .url(RKEnvManager.app().getAPPServiceUrl() + "/v2/guide/favorite/music")
                .param("deviceId", deviceId)
                .param("deviceTypeId", deviceTypeId)
                .param("mediaType", mediaType)
                .callbackOnUiThread()
                .build()
                .enqueue(MediaCollectionGuideBean.class, new HttpCallback<MediaCollectionGuideBean>() {
                    @Override
                    public void onSucceed(MediaCollectionGuideBean data) {
                        Logger.d("checkMediaCollection success data = " + data);
                        callback.onGetMediaCollectionGuideSucceed(data);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("checkMediaCollection failed ErrorCode: " + errorCode + " ;ErrorMag: " + errorMsg);
                        callback.onGetMediaCollectionGuideFailed(errorCode, errorMsg);
                    }
                });
    }

    public void collectOrNotMedia(String deviceId, String deviceTypeId, String id, String groupId,
                                  boolean isLike, String mediaType, final IGetCollectCallback callback) {
        // Logged before the checks, so even rejected calls leave a trace of the media id, the
        // group and the like flag.
        Logger.d("collectOrNotMedia mediaId = " + id + ", groupId = " + groupId + ", isLike = " + isLike);
        if (TextUtils.isEmpty(deviceId)) {
            callback.onGetCollectFailed("-1", "deviceId is empty");
            return;
        }
        if (TextUtils.isEmpty(deviceTypeId)) {
            callback.onGetCollectFailed("-1", "deviceTypeId is empty");
            return;
        }
        if (TextUtils.isEmpty(id)) {
            callback.onGetCollectFailed("-1", "mediaId is empty");
            return;
        }
        if (TextUtils.isEmpty(groupId)) {
            callback.onGetCollectFailed("-1", "groupId is empty");
            return;
        }
        if (TextUtils.isEmpty(mediaType)) {
            callback.onGetCollectFailed("-1", "mediaType is empty");
            return;
        }

        // The server takes an intent word rather than a boolean: true sends "like" and false sends
        // "cancel_like".
        String intent = "like";
        if (!isLike) {
            intent = "cancel_like";
        }

        favoriteMedia(
                deviceId,
                deviceTypeId,
                id,
                groupId,
                intent,
                mediaType,
                callback);
    }

    private void favoriteMedia(String deviceId, String deviceTypeId, String id, String groupId,
                               String intent, String mediaType, final IGetCollectCallback callback) {

        // This private method is only reached through collectOrNotMedia, so all six fields have
        // already been checked as non-empty. They are put into a key-value map, and the built
        // string becomes the POST body.
        String params = KVMapParamsUtils.buildKvMap()
                .addStringParams("deviceId", deviceId)
                .addStringParams("deviceTypeId", deviceTypeId)
                .addStringParams("id", id)
                .addStringParams("groupId", groupId)
                .addStringParams("intent", intent)
                .addStringParams("mediaType", mediaType)
                .build();

        HttpRequest.post()
                .url(RKEnvManager.app().getAPPServiceUrl() + "/v2/media/favorite")
                .jsonStr(params)
                .callbackOnUiThread()
                .build()
                .enqueue(MediaControlsData.class, new HttpCallback<MediaControlsData>() {
                    @Override
                    public void onSucceed(MediaControlsData data) {
                        Logger.d("collectOrNotMedia success data = " + data);
                        // Success goes to onGetCollectGuideSucceed with the parsed controls data.
                        // Failures use onGetCollectFailed, the same method the checks in
                        // collectOrNotMedia call.
                        callback.onGetCollectGuideSucceed(data);
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        Logger.e("collectOrNotMedia failed ErrorCode: " + errorCode + " ;ErrorMag: " + errorMsg);
                        callback.onGetCollectFailed(errorCode, errorMsg);
                    }
                });
    }
}
