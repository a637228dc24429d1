/*
 * Sends signed playback-control requests for cloud media apps to each app's own URL and domain,
 * always tagging the post with a "version" param of "3.0.0". Each JSON body is built by
 * CloudRequestHelper from an intent name, the domain, optional business params and common params,
 * then signed and serialized. Results reach callers in three ways. Play-info and like/loop style
 * responses become EventMediaV3 events posted on the default EventBus. pause, resume and seekTo
 * report through IControlCallBack or ISeekToCallback. play, next and previous hand the caller's
 * raw HttpCallback to the request. The class keeps no state besides its lazily created singleton.
 */
package com.qualerix.mobile.lib.xbase.media.control;

import android.support.annotation.IntRange;
import android.text.TextUtils;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.http.request.PostRequest;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.media.cloud.KeyValuePair;
import com.qualerix.mobile.lib.entity.bean.media.cloud.MediaItem;
import com.qualerix.mobile.lib.entity.bean.media.cloud.data.MediaControlsData;
import com.qualerix.mobile.lib.entity.bean.media.cloud.data.MediaSeekToData;
import com.qualerix.mobile.lib.entity.bean.media.v3.template.MediaEventTemplate;
import com.qualerix.mobile.lib.entity.bean.remotechannel.RCBaseBean;
import com.qualerix.mobile.lib.entity.event.media.EventMediaV3;
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter;
import com.qualerix.mobile.lib.xbase.appserver.RKAppServerManager;
import com.qualerix.mobile.lib.xbase.appserver.bean.InternalAppBean;
import com.qualerix.mobile.lib.xbase.cloudservices.CloudRequestHelper;
import com.qualerix.mobile.lib.xbase.device.RKDeviceCenter;
import com.qualerix.mobile.lib.xbase.media.RKMediaUtil;
import com.qualerix.mobile.lib.xbase.media.callback.IControlCallBack;
import com.qualerix.mobile.lib.xbase.media.callback.ISeekToCallback;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RKMediaCloudControl {
    /**
     * Declared volatile so the double-checked locking in getInstance never lets another thread see
     * a reference to an object that is not fully constructed.
     */
    private static volatile RKMediaCloudControl instance = null;

    private RKMediaCloudControl() {
    }

    public static RKMediaCloudControl getInstance() {
        // The outer check skips locking once the instance exists. The inner check, taken under the
        // class lock, stops two threads that both passed the outer check from each creating an
        // instance.
        if (instance == null) {
            synchronized (RKMediaCloudControl.class) {
                if (instance == null) {
                    instance = new RKMediaCloudControl();
                }
            }
        }
        return instance;
    }

    /**
     * 获取当前媒体设备已经在播放或者挂起的弹窗
     * 音频 V3协议
     */
    void getPlayInfo() {
        Logger.i("RkCloudHelper  getPlayInfo is called ..");

        // A user id and a current device id are both required. Without either, nothing is
        // requested and only an error is logged.
        if (TextUtils.isEmpty(RKAccountCenter.getInstance().getUserId())) {
            Logger.e("RkCloudHelper  getPlayInfo userId is empty ");
            return;
        }

        if (TextUtils.isEmpty(RKDeviceCenter.getInstance().getCurrentDeviceId())) {
            Logger.e("RkCloudHelper  getPlayInfo currentDeviceId is empty ");
            return;
        }

        // Every media app in the app-server config is queried separately. An app that fails its
        // own checks in getPlayInfoByAppId is skipped without stopping the loop.
        List<InternalAppBean> mediaList = RKAppServerManager.appConfig().getMediaList();

        if (CollectionUtils.isEmpty(mediaList)) {
            Logger.e("RkCloudHelper getPlayInfo mediaList is empty do nothing");
            return;
        }

        for (final InternalAppBean cloudAppBean : mediaList) {
            getPlayInfoByAppId(cloudAppBean);
        }
    }

    /**
     * 获取某一音频App 的播放信息
     *
     * @param appBean
     */
    void getPlayInfoByAppId(InternalAppBean appBean) {
        // Any missing piece (null bean, empty URL, domain or cloud app id) ends the work for this
        // one app only. The "continue" in the logs refers to the caller's loop moving on.
        if (appBean == null) {
            return;
        }

        final String requestUrl = appBean.getRequestUrl();
        if (TextUtils.isEmpty(requestUrl)) {
            Logger.e("cloudApp getPlayInfo requestUrl is empty continue");
            return;
        }
        final String requestDomain = appBean.getRequestDomain();
        if (TextUtils.isEmpty(requestDomain)) {
            Logger.e("cloudApp getPlayInfo requestDomain is empty continue");
            return;
        }

        if (TextUtils.isEmpty(appBean.getCloudAppId())) {
            Logger.w("RKMediaCloudControl getPlayInfoByAppId cloudAppId is null");
            return;
        }

        // The playing_info intent carries no business params, only the domain plus the common
        // params added by the builder before signing.
        String jsonStr = new CloudRequestHelper.Builder()
                .setIntent("playing_info")
                .setDomain(requestDomain)
                .addCommonParams()
                .build()
                .sign()
                .toJsonStr();

        // The cloud app id travels with the request so the mapped event can be tied back to the
        // app that answered.
        sendPlayInfoRequestV3(appBean.getCloudAppId(), requestUrl, jsonStr);
    }


    /**
     * 获取弹窗信息请求方法 audio V3 协议
     *
     * @param appId
     * @param requestUrl
     * @param jsonStr
     */
    private void sendPlayInfoRequestV3(final String appId, String requestUrl, String jsonStr) {
        // Unlike play, playNext and playPrevious, this request does not ask for
        // callbackOnUiThread, so its callback runs on the thread HttpRequest uses by default.
        HttpRequest.post()
                .url(requestUrl)
                .param("version", "3.0.0")
                .jsonStr(jsonStr)
                .build().enqueue(MediaEventTemplate.class, new HttpCallback<MediaEventTemplate>() {
            @Override
            public void onSucceed(MediaEventTemplate resultBean) {
                // A null result, or one that RKMediaUtil cannot map to an event, posts nothing, so
                // subscribers receive no event for that app.
                if (resultBean != null) {
                    Logger.d("sendPlayInfoRequestV3  success" + resultBean.toString());
                    EventMediaV3 eventMedia = RKMediaUtil.mappingPlayInfoData2Event(resultBean, appId);
                    if (eventMedia == null) {
                        Logger.e("sendPlayInfoRequestV3 mapping failed ");
                        return;
                    }

                    // Subscribers to EventMediaV3 on the default EventBus receive the mapped play
                    // info. Nothing is returned to the caller of getPlayInfo.
                    EventBus.getDefault().post(eventMedia);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                // Failure is only logged. No event is posted, so callers cannot tell a failed app
                // from one with nothing playing.
                Logger.e("sendPlayInfoRequestV3, errorCode: " + errorCode + " ;errorMsg: " + errorMsg);

            }
        });
    }

    /**
     * @param requestUrl   请求对应的url
     * @param requestDomain   请求对应的domain
     * @param dataType 播放资源类型
     * @param groupId  播放组ID
     * @param id   播放item ID
     * @param extend  播放item 拓展字段
     * @param index 相对当前item的位置偏移量
     * @param mediaItemList item列表
     * @param baseBeanHttpCallback  回调
     */
    void playMedia(String requestUrl, String requestDomain, String dataType, String groupId, String id, String extend, int index, List<MediaItem> mediaItemList, HttpCallback<RCBaseBean> baseBeanHttpCallback) {
        Logger.d("PlayMedia V3 groupId="+groupId+" groupId="+groupId+" id"+id+" index ="+index);

        // Optional strings are added only when non-empty, so the server sees absent keys instead
        // of empty values. index is always sent, even 0. Example: groupId "g1", id null, index 2
        // and an empty item list give {groupId: g1, index: 2}.
        HashMap<String, Object> params = new HashMap<>();

        if(!TextUtils.isEmpty(groupId)){
            params.put("groupId",groupId);
        }

        if(!TextUtils.isEmpty(id)){
            params.put("id",id);
        }

        params.put("index",index);

        if(CollectionUtils.isNotEmpty(mediaItemList)){
            params.put("items",mediaItemList);
        }

        if(!TextUtils.isEmpty(dataType)){
            params.put("dataType",dataType);
        }

        if(!TextUtils.isEmpty(extend)){
            params.put("extend",extend);
        }

        // The body comes back as an empty string if requestUrl or requestDomain is empty. This
        // method passes on whatever it gets.
        String jsonStr = generateRequestStr(requestUrl,requestDomain,"play",params);

        // callbackOnUiThread makes the caller's HttpCallback run on the UI thread. The control
        // methods below do not request this.
        HttpRequest.post().url(requestUrl)
                .jsonStr(jsonStr)
                .param("version","3.0.0")
                .callbackOnUiThread()
                .build()
                .enqueue(RCBaseBean.class,baseBeanHttpCallback);
    }

    /**
     * 下一曲
     *  @param requestUrl
     * @param requestDomain
     * @param offset
     * @param baseBeanHttpCallback
     */
    void playNext(String requestUrl, String requestDomain, int offset, HttpCallback<RCBaseBean> baseBeanHttpCallback) {

        HashMap<String, Object> params = new HashMap<>();
        // offset is sent unchanged. Unlike pause, resume and seekTo, it carries no @IntRange
        // annotation.
        params.put("offset", offset);

        String reqStr = generateRequestStr(requestUrl, requestDomain, "next", params);

        HttpRequest.post().url(requestUrl)
                .jsonStr(reqStr)
                .param("version", "3.0.0")
                .callbackOnUiThread()
                .build()
                .enqueue(RCBaseBean.class, baseBeanHttpCallback);

    }

    /**
     * 上一曲
     *
     * @param requestUrl
     * @param requestDomain
     * @param offset
     * @param baseBeanHttpCallback
     */
    void playPrevious(String requestUrl, String requestDomain, int offset, HttpCallback<RCBaseBean> baseBeanHttpCallback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("offset", offset);

        // Same shape as playNext; only the intent name "previous" differs.
        String requestStr = generateRequestStr(requestUrl, requestDomain, "previous", params);

        HttpRequest.post().url(requestUrl)
                .jsonStr(requestStr)
                .param("version", "3.0.0")
                .callbackOnUiThread()
                .build()
                .enqueue(RCBaseBean.class, baseBeanHttpCallback);
    }

    /**
     * 暂停方法
     *
     * @param requestUrl
     * @param requestDomain
     * @param offset
     */
    public void pause(String requestUrl, String requestDomain, @IntRange(from = 0) int offset) {
        // Passing null as the callback is allowed, because request checks callBack before each
        // use.
        pause(requestUrl, requestDomain, offset, null);
    }

    /**
     * 暂停方法 带回调
     *
     * @param requestUrl
     * @param requestDomain
     * @param offset
     * @param callBack
     */
    public void pause(String requestUrl, String requestDomain, @IntRange(from = 0) int offset, IControlCallBack callBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        request(requestUrl, requestDomain, "pause", params, callBack);
    }

    /**
     * 恢复播放 无回调
     *
     * @param requestUrl
     * @param requestDomain
     * @param offset
     */
    public void resume(String requestUrl, String requestDomain, @IntRange(from = 0) int offset) {
        // Goes through noEventRequest, which is request with a null callback. The result is only
        // logged.
        HashMap<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        noEventRequest(requestUrl, requestDomain, "resume", params);
    }

    /**
     * 恢复播放  带回调
     *
     * @param requestUrl
     * @param requestDomain
     * @param offset
     */
    public void resume(String requestUrl, String requestDomain, @IntRange(from = 0) int offset, IControlCallBack callBack) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        // Same body as the one-way resume; here the outcome is also reported to callBack.
        request(requestUrl, requestDomain, "resume", params, callBack);
    }

    /**
     * seekTo方法  带回调
     *
     * @param requestUrl
     * @param requestDomain
     * @param oldOffset
     * @param position
     * @param callback
     */
    public void seekTo(String requestUrl, String requestDomain, @IntRange(from = 0) int oldOffset, @IntRange(from = 0) int position, final ISeekToCallback callback) {
        // The current offset goes under "offset" and the target position under "duration".
        // Example: oldOffset 30000 and position 60000 give {offset: 30000, duration: 60000}.
        HashMap<String, Object> params = new HashMap<>();
        params.put("offset", oldOffset);
        params.put("duration", position);

        // Built directly rather than through generateRequestStr, so no empty-URL or empty-domain
        // check runs before this request.
        String jsonStr = new CloudRequestHelper.Builder()
                .setIntent("seek_to")
                .setDomain(requestDomain)
                .setBusinessParams(params)
                .addCommonParams()
                .build()
                .sign()
                .toJsonStr();


        HttpRequest.post().url(requestUrl)
                .param("version", "3.0.0")
                .jsonStr(jsonStr)
                .build().enqueue(MediaSeekToData.class, new HttpCallback<MediaSeekToData>() {
            @Override
            public void onSucceed(MediaSeekToData data) {
                Logger.d("seekTo success data =" + data.toString());
                // A success response without an offset is reported to the callback as a failure,
                // with the same text used as both error code and message.
                if (TextUtils.isEmpty(data.getOffset())) {
                    Logger.e("seekTo responseOffset  is null");
                    callback.onFailed("seekTo responseOffset  is null", "seekTo responseOffset  is null");
                    return;
                }
                callback.onSucceed(data);
            }

            // Network and server failures are passed on to callback as they are.
            @Override
            public void onFailed(String s, String s1) {
                Logger.e("seekTo requestFailed, ErrorCode: " + s + " ;errorMsg: " + s1);
                callback.onFailed(s, s1);
            }
        });
    }

    /**
     * 停止播放 无回调
     *
     * @param requestUrl
     * @param requestDomain
     * @param offset
     */
    public void stop(String requestUrl, String requestDomain, @IntRange(from = 0) int offset) {

        // One-way like the short resume: the stop outcome is only logged.
        HashMap<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        noEventRequest(requestUrl, requestDomain, "stop", params);
    }

    /**
     * like 音乐  带回调
     * @param requestUrl
     * @param requestDomain
     * @param currentMediaItem
     */
    public void like(String requestUrl, String requestDomain,MediaItem currentMediaItem) {
        // currentMediaItem must not be null, because buildMediaItemParam reads its fields
        // directly. Passing the item lets the resulting event carry it in its template.
        HashMap<String, Object> params = buildMediaItemParam(currentMediaItem);
        haveEventCallBackV3(requestUrl, requestDomain, "like", currentMediaItem, params);
    }

    /**
     *  cancel  like 音乐
     * @param requestUrl
     * @param requestDomain
     * @param mediaItem
     */
    public void cancelLike(String requestUrl, String requestDomain,MediaItem mediaItem) {

        HashMap<String, Object> params = buildMediaItemParam(mediaItem);
        haveEventCallBackV3(requestUrl, requestDomain, "cancel_like", mediaItem, params);

    }

    /**
     * 循环播放
     * @param requestUrl
     * @param requestDomain
     */
    public void loop(String requestUrl, String requestDomain) {
        // Loop toggles carry no item and empty business params, so the posted event has a null
        // template.
        haveEventCallBackV3(requestUrl, requestDomain, "loop", null, new HashMap<String, Object>());
    }

    /**
     * 取消循环播放
     * @param requestUrl
     * @param requestDomain
     */
    public void cancelLoop(String requestUrl, String requestDomain) {
        haveEventCallBackV3(requestUrl, requestDomain, "cancel_loop", null, new HashMap<String, Object>());
    }

    /**
     * 点击dislike 按钮
     * @param requestUrl
     * @param requestDomain
     * @param mediaItem
     */
    public void disLike(String requestUrl, String requestDomain,MediaItem mediaItem) {
        // buildTrackParam returns null for a null item or one with no usable fields. That null is
        // handed on as the business params.
        HashMap<String, Object> params = buildTrackParam(mediaItem);
        haveEventCallBackV3(requestUrl, requestDomain,"dislike",mediaItem ,params);
    }


    /**
     * 无回调的控制类方法
     *
     * @param requestUrl
     * @param requestDomain
     * @param intent
     * @param params
     */
    private void noEventRequest(String requestUrl, String requestDomain, String intent, HashMap<String, Object> params) {
        // Shorthand for request with no callback, used by the one-way stop and resume.
        request(requestUrl, requestDomain, intent, params, null);
    }

    /**
     * 有回调的控制类方法 无事件回调
     *
     * @param requestUrl
     * @param requestDomain
     * @param intent
     * @param params
     * @param callBack
     */
    private void request(String requestUrl, String requestDomain, final String intent, HashMap<String, Object> params, final IControlCallBack callBack) {

        // Shares the body builder with the other control calls. Its empty-string result for a
        // missing URL or domain is used as is.
        String requestBody = generateRequestStr(requestUrl, requestDomain, intent, params);

        HttpRequest.post().url(requestUrl)
                .jsonStr(requestBody)
                .param("version", "3.0.0")
                .build().enqueue(RCBaseBean.class, new HttpCallback<RCBaseBean>() {
            @Override
            public void onSucceed(RCBaseBean resultBean) {
                Logger.d(intent + "request is success ");
                // The callback is optional, so null checks guard both the success path and the
                // failure path.
                if (callBack != null) {
                    callBack.onSucceed(resultBean);
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.e(intent + " requestFailed, ErrorCode: " + errorCode + " ;errorMsg: " + errorMsg);

                if (callBack != null) {
                    callBack.onFailed(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 生成各种请求的body方法
     * @param requestUrl
     * @param requestDomain
     * @param intent
     * @param params
     * @return
     */
    private String generateRequestStr(String requestUrl, String requestDomain, String intent, HashMap<String, Object> params) {

        // Stays "" and is returned as is when the URL or domain is missing. In that case no
        // signing is attempted.
        String requestBody = "";

        if (TextUtils.isEmpty(requestUrl)) {
            Logger.e(intent + "do request requestUrl empty");
            return requestBody;
        }
        if (TextUtils.isEmpty(requestDomain)) {
            Logger.e(intent + "do request requestDomain is empty");
            return requestBody;
        }

        // Same builder chain as the other requests: intent, domain, business params and common
        // params are set, then build() and sign() run before toJsonStr().
        requestBody = new CloudRequestHelper.Builder()
                .setIntent(intent)
                .setDomain(requestDomain)
                .setBusinessParams(params)
                .addCommonParams()
                .build()
                .sign()
                .toJsonStr();
        return requestBody;
    }


    /**
     * 有事件回调的方法（有些数据需要保存，回调之后使用）
     *
     * @param requestUrl
     * @param requestDomain
     * @param intent
     * @param mediaItem
     * @param params
     */
    private void haveEventCallBackV3(String requestUrl, String requestDomain, final String intent,final MediaItem mediaItem, HashMap<String, Object> params) {

        // Posts are built from the same body helper, but the server reply is read as
        // MediaControlsData rather than RCBaseBean.
        String jsonStr = generateRequestStr(requestUrl,requestDomain,intent,params);

        HttpRequest.post().url(requestUrl)
                .param("version", "3.0.0")
                .jsonStr(jsonStr)
                .build().enqueue(MediaControlsData.class, new HttpCallback<MediaControlsData>() {
            @Override
            public void onSucceed(MediaControlsData data) {

                // A template is only attached when an item was given. like, cancelLike and disLike
                // pass one; loop and cancelLoop pass null.
                MediaEventTemplate template = null;
                if(mediaItem!=null){
                    template = new MediaEventTemplate.Builder().mediaItem(mediaItem).build();
                }

                // from, to, appId and event are taken from the server reply, not from the request.
                // Only the version is fixed locally.
                EventMediaV3 eventMedia = new EventMediaV3.Builder()
                        .from(data.getFrom())
                        .to(data.getTo())
                        .template(template)
                        .appid(data.getAppId())
                        .event(data.getEvent())
                        .version("3.0.0")
                        .build();
                Logger.d("start post event =" + eventMedia.toString());

                // The outcome reaches the rest of the app only through this EventBus post. These
                // methods return nothing and take no callback.
                EventBus.getDefault().post(eventMedia);
            }

            // Failures are dropped: no log, no event, so callers never learn that the control
            // request failed.
            @Override
            public void onFailed(String s, String s1) {

            }
        });
    }

    /**
     * 喜欢 / 取消喜欢时的参数
     * @param currentMediaItem
     * @return
     */
    private HashMap<String, Object> buildMediaItemParam(MediaItem currentMediaItem) {
        // id and extend are each added only when non-empty. An item with neither gives an empty
        // map, and the request is still sent.
        HashMap<String, Object> params = new HashMap<>();
        String id = currentMediaItem.getId();
        if(!TextUtils.isEmpty(id)){
            params.put("id",id);
        }

        String extend = currentMediaItem.getExtend();
        if(!TextUtils.isEmpty(extend)){
            params.put("extend",extend);
        }
        return params;
    }

    /**
     * dislike 时的参数
     * @param currentMediaItem
     * @return
     */
    private HashMap<String, Object> buildTrackParam(MediaItem currentMediaItem) {
        // params stays null unless at least one of the three fields ends up non-empty.
        HashMap<String, Object> params=null;
        String trackId = null;
        String origin = null;
        String uid = null;
        if(currentMediaItem==null){
                return params;
        }

        trackId = currentMediaItem.getId();
        origin = currentMediaItem.getExtend();
        KeyValuePair keyValuePair = null;

        // extend is read as JSON for a KeyValuePair. Its key becomes the uid and its value
        // replaces origin, so origin no longer holds the raw extend text.
        if (!TextUtils.isEmpty(origin)) {
            keyValuePair = JSONHelper.fromJson(origin, KeyValuePair.class);
        }

        // When extend is empty or parsing yields null, both fields become "", so raw extend text
        // is never sent. Example: id "t1" with extend parsed to key "u9" and value "src" gives
        // {trackId: t1, thirdPartyId: u9, thirdPartySrc: src}. If parsing yields null, the result
        // is just {trackId: t1}.
        if (keyValuePair != null) {
            uid = keyValuePair.getKey();
            origin = keyValuePair.getValue();
        } else {
            uid = "";
            origin = "";
        }

        // 判断有没有值
        if (TextUtils.isEmpty(trackId) && TextUtils.isEmpty(origin) && TextUtils.isEmpty(uid)) {
            Logger.d("checkTrackParam  trackId or thirdPartyId  or thirdPartySrc is null do nothing");
            return params;
        }

        // Each of the three keys is added only when its own value is non-empty.
        params = new HashMap<>();

        if (!TextUtils.isEmpty(trackId)) {
            params.put("trackId",trackId);
        }

        if (!TextUtils.isEmpty(uid)) {
            params.put("thirdPartyId", uid);
        }

        if (!TextUtils.isEmpty(origin)) {
            params.put("thirdPartySrc",origin);
        }

        return params;
    }

}
