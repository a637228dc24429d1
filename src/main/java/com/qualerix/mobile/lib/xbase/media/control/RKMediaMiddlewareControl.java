/*
 * Sends playback intents for a skill to the media middleware control endpoint, one signed JSON
 * request per command. play, pause, resume, previous and next only build a parameter map and share
 * requestControlIntent, which unwraps the response string into MediaWareControlData for the
 * callback. loop and playing_info have their own response handling, and each posts an EventMediaV3
 * on the EventBus. generateRequestStr builds every request body with a fixed domain, the given
 * skill id and intent, and the common middleware parameters, and then signs it. Every request also
 * carries a version=3.0.0 parameter and asks for callbacks on the UI thread.
 */
package com.qualerix.mobile.lib.xbase.media.control;

import android.text.TextUtils;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.media.cloud.data.MediaControlsData;
import com.qualerix.mobile.lib.entity.bean.media.v3.template.MediaEventTemplate;
import com.qualerix.mobile.lib.entity.bean.media.middleware.MediaWareControlData;
import com.qualerix.mobile.lib.entity.bean.media.middleware.MediaWarePlayInfoData;
import com.qualerix.mobile.lib.entity.bean.media.middleware.MediaWareResponse;
import com.qualerix.mobile.lib.entity.event.media.EventMediaV3;
import com.qualerix.mobile.lib.xbase.cloudservices.CloudRequestHelper;
import com.qualerix.mobile.lib.xbase.httpgw.HttpGWConstants;
import com.qualerix.mobile.lib.xbase.media.RKMediaUtil;
import com.qualerix.mobile.lib.xbase.media.callback.IMediaPlayInfoCallback;
import com.qualerix.mobile.lib.xbase.media.callback.IMediaWareControlCallback;
import com.qualerix.mobile.lib.xbase.media.helper.MediaEventHelper;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * 媒体播控中间件
 */

public class RKMediaMiddlewareControl {
    private static volatile RKMediaMiddlewareControl instance = null;

    private RKMediaMiddlewareControl() {
    }

    /**
     * Lazy singleton using the same double-checked locking as the other control classes; the
     * volatile field makes it safe.
     */
    public static RKMediaMiddlewareControl getInstance() {
        if (instance == null) {
            synchronized (RKMediaMiddlewareControl.class) {
                if (instance == null) {
                    instance = new RKMediaMiddlewareControl();
                }
            }
        }
        return instance;
    }

    /**
     * 播放媒体
     */
    public void requestPlayIntent(String skillId, String id, IMediaWareControlCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // play sends only the media id; unlike the other intents, it sends no offset.
        params.put("id", id);
        requestControlIntent("play", skillId, params, callback);
    }

    /**
     * 暂停
     */
    public void requestPauseIntent(String skillId, IMediaWareControlCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // pause, resume, previous and next all send the playback offset held by MediaEventHelper
        // at the moment of the call.
        params.put("offset", MediaEventHelper.getInstance().getCurrentOffset());
        requestControlIntent("pause", skillId, params, callback);
    }

    /**
     * 恢复播放
     */
    public void requestResumeIntent(String skillId, IMediaWareControlCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("offset", MediaEventHelper.getInstance().getCurrentOffset());
        requestControlIntent("resume", skillId, params, callback);
    }

    /**
     * 上一首
     */
    public void requestPlayPreviousIntent(String skillId, IMediaWareControlCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("offset", MediaEventHelper.getInstance().getCurrentOffset());
        requestControlIntent("previous", skillId, params, callback);
    }

    /**
     * 下一首
     */
    public void requestPlayNextIntent(String skillId, IMediaWareControlCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("offset", MediaEventHelper.getInstance().getCurrentOffset());
        requestControlIntent("next", skillId, params, callback);
    }

    /**
     * There are three outcomes. A non-empty inner response string is parsed into
     * MediaWareControlData and passed to onSucceed. A missing or empty response reports "-1". A
     * transport failure passes the error code and message through unchanged.
     */
    private void requestControlIntent(final String intent, final String skillId, HashMap<String, Object> params,
                                      final IMediaWareControlCallback callback) {
        HttpRequest.post().url(HttpGWConstants.Media_Middleware_Api.MEDIA_CONTROL)
                .jsonStr(generateRequestStr(skillId, params, intent))
                .param("version", "3.0.0")
                .callbackOnUiThread()
                .build().enqueue(MediaWareResponse.class, new HttpCallback<MediaWareResponse>() {
            @Override
            public void onSucceed(MediaWareResponse response) {
                // The middleware returns its payload as a JSON string inside the envelope, so it
                // takes a second parse.
                if (response != null && !TextUtils.isEmpty(response.getResponse())) {
                    Logger.d("requestControlIntent " + intent + " success, response data = " + response);
                    MediaWareControlData controlData = JSONHelper.fromJson(response.getResponse(),
                            MediaWareControlData.class);
                    Logger.d("requestControlIntent controlData = " + controlData);
                    if (callback != null) {
                        callback.onSucceed(controlData);
                    }
                } else {
                    if (callback != null) {
                        callback.onFailed("-1", "response is empty");
                    }
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.d("requestControlIntent" + intent + " failed, errorCode = "
                        + errorCode + ", errorMsg = " + errorMsg);
                if (callback != null) {
                    callback.onFailed(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 设置循环播放
     */
    public void requestPlayLoopIntent(String skillId, final IMediaWareControlCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        // loop puts the version in the business parameters as well as in the request parameter.
        // The other intents send it only as the request parameter.
        params.put("version", "3.0.0");
        HttpRequest.post().url(HttpGWConstants.Media_Middleware_Api.MEDIA_CONTROL)
                .param("version", "3.0.0")
                .jsonStr(generateRequestStr(skillId, params, "loop"))
                .callbackOnUiThread()
                .build().enqueue(MediaControlsData.class, new HttpCallback<MediaControlsData>() {
            @Override
            public void onSucceed(MediaControlsData mediaControlsData) {
                if (mediaControlsData == null) {
                    Logger.d("response data is empty");
                    if (callback != null) {
                        callback.onFailed("-1", "response data is empty");
                    }
                    return;
                }
                // The loop state itself reaches listeners as the EventMediaV3 posted below.
                if (callback != null) {
                    // The caller only learns that the request succeeded and receives null data.
                    callback.onSucceed(null);
                }
                Logger.d("requestPlayLoopIntent is success, data = " + mediaControlsData);
                // The event copies from, to, app id and event from the response and fixes its
                // version to "3.0.0".
                EventMediaV3 eventMediaV3 = new EventMediaV3.Builder()
                        .from(mediaControlsData.getFrom())
                        .to(mediaControlsData.getTo())
                        .appid(mediaControlsData.getAppId())
                        .event(mediaControlsData.getEvent())
                        .version("3.0.0")
                        .build();
                Logger.d("start post event =" + eventMediaV3.toString());
                EventBus.getDefault().post(eventMediaV3);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                if (callback != null) {
                    callback.onFailed(errorCode, errorMsg);
                }
            }
        });
    }


    public void requestPlayInfoIntent(String skillId, final IMediaPlayInfoCallback callback) {
        // The play-info request sends no business parameters, only the playing_info intent.
        HttpRequest.post().url(HttpGWConstants.Media_Middleware_Api.MEDIA_CONTROL)
                .param("version", "3.0.0")
                .jsonStr(generateRequestStr(skillId, null, "playing_info"))
                .callbackOnUiThread()
                .build().enqueue(MediaWareResponse.class, new HttpCallback<MediaWareResponse>() {
            @Override
            public void onSucceed(MediaWareResponse mwResponse) {
                if (mwResponse != null && !TextUtils.isEmpty(mwResponse.getResponse())) {
                    MediaWarePlayInfoData response = JSONHelper.fromJson(mwResponse.getResponse(), MediaWarePlayInfoData.class);
                    // If the inner data parses but has no template, the callback is told success
                    // with null and no event is posted.
                    if (response != null && response.getData() != null) {
                        MediaEventTemplate mediaTemplate = response.getData();
                        Logger.d("requestPlayInfoIntent success" + mediaTemplate.toString());
                        if(callback != null) {
                            // The callback runs before the mapped event is posted, so callback
                            // code runs before EventBus listeners see the event.
                            callback.onSucceed(mediaTemplate);
                        }
                        // 转化并抛出 playInfo
                        EventMediaV3 eventMediaV3 = RKMediaUtil.mappingPlayInfoData2Event(mediaTemplate, skillId);
                        // A failed mapping leaves the callback already answered, but no event is
                        // posted.
                        if (eventMediaV3 == null) {
                            Logger.e("requestPlayInfoIntent mapping failed ");
                            return;
                        } else {
                            EventBus.getDefault().post(eventMediaV3);
                        }
                    } else {
                        if (callback != null) {
                            callback.onSucceed(null);
                        }
                    }
                } else {
                    // An empty envelope is reported with the same "-1" code as in
                    // requestControlIntent.
                    if (callback != null) {
                        callback.onFailed("-1", "response is empty");
                    }
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.e("requestPlayInfoIntent, errorCode: " + errorCode + " ;errorMsg: " + errorMsg);
                if (callback != null) {
                    callback.onFailed(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * params may be null, as in the playing_info request. The builder's fields are set first, then
     * build and sign run, and the signed request is serialized last.
     */
    private String generateRequestStr(String skillId, HashMap<String, Object> params, String intent) {
        return new CloudRequestHelper.Builder()
                .setDomain("com.qualerix.cas.ximalaya")
                .setSkillId(skillId)
                .setIntent(intent)
                .setBusinessParams(params)
                .addMediaWareCommonParams()
                .build().sign().toJsonStr();
    }
}
