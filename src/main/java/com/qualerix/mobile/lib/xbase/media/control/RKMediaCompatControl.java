/*
 * Routes media playback commands to a local (device-side) path and a cloud path, depending on
 * which app ids an InternalAppBean carries. Most commands read the current bean from
 * RKMediaManager and log and return if it is null. They then call RKMediaNativeControl when
 * getNativeAppId is non-empty and RKMediaCloudControl when getCloudAppId is non-empty, so a bean
 * with both ids drives both paths. Cloud calls take the bean's request URL and domain, and several
 * also take the current offset from MediaEventHelper. getPlayInfo asks the gateway for the current
 * device's play info and then does one of three things: it requests info by skill app id, it posts
 * a mapped EventMediaV3 on the EventBus, or it falls back to getPlayInfoOld, which queries both
 * paths directly.
 */
package com.qualerix.mobile.lib.xbase.media.control;

import android.text.TextUtils;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.media.PlayInfoResponse;
import com.qualerix.mobile.lib.entity.bean.media.SkillBean;
import com.qualerix.mobile.lib.entity.bean.media.cloud.MediaItem;
import com.qualerix.mobile.lib.entity.bean.media.v3.template.MediaEventTemplate;
import com.qualerix.mobile.lib.entity.bean.remotechannel.RCBaseBean;
import com.qualerix.mobile.lib.entity.event.media.EventMediaV3;
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter;
import com.qualerix.mobile.lib.xbase.appserver.bean.InternalAppBean;
import com.qualerix.mobile.lib.xbase.device.RKDeviceCenter;
import com.qualerix.mobile.lib.xbase.httpgw.HttpGWConstants;
import com.qualerix.mobile.lib.xbase.httpgw.HttpGWRequest;
import com.qualerix.mobile.lib.xbase.media.RKMediaManager;
import com.qualerix.mobile.lib.xbase.media.RKMediaUtil;
import com.qualerix.mobile.lib.xbase.media.callback.IControlCallBack;
import com.qualerix.mobile.lib.xbase.media.callback.ISeekToCallback;
import com.qualerix.mobile.lib.xbase.media.helper.MediaEventHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 媒体播控,指令的适配层
 * 1.0 - 3.0, 3.0 - 1.0
 * 本地 - 云端
 */

public class RKMediaCompatControl {
    /**
     * volatile is what makes the double-checked locking in getInstance work: another thread can
     * never see a reference to a half-constructed instance.
     */
    private static volatile RKMediaCompatControl instance = null;

    private RKMediaCompatControl() {
    }

    /**
     * Lazy singleton. The second null check inside the lock stops two threads that both passed the
     * first check from each creating an instance.
     */
    public static RKMediaCompatControl getInstance() {
        if (instance == null) {
            synchronized (RKMediaCompatControl.class) {
                if (instance == null) {
                    instance = new RKMediaCompatControl();
                }
            }
        }
        return instance;
    }

    /**
     * 新的播控
     */
    public void getPlayInfo() {
        // With a null or empty device id the method does nothing at all: no request is sent and
        // there is no fallback to getPlayInfoOld.
        String deviceId = RKDeviceCenter.getInstance().getCurrentDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {

            // The request body is a gateway request whose only parameter is DeviceId, serialized
            // to JSON.
            String s = HttpGWRequest.newBuilder().addParam("DeviceId", deviceId)
                    .build().toJson();
            // The result arrives asynchronously. A missing skill, an empty skill id or a transport
            // failure each fall back to getPlayInfoOld, while a template that fails to parse or
            // map ends the call silently.
            HttpRequest.post().url(HttpGWConstants.Api.MEDIA_PLAYINFO).jsonStr(s).build().enqueue(PlayInfoResponse.class, new HttpCallback<PlayInfoResponse>() {
                @Override
                public void onSucceed(PlayInfoResponse response) {
                    Logger.d("yock services playinfo data " + response);
                    SkillBean skillInfo = response.getSkill();
                    if (skillInfo == null) {
                        getPlayInfoOld();
                        return;
                    }
                    String skillId = skillInfo.getSkillId();
                    String template = skillInfo.getTemplate();
                    if (TextUtils.isEmpty(skillId)) {
                        Logger.d("yock services playinfo template is null ");
                        getPlayInfoOld();
                        return;
                    }
                    // Here skillId is already known to be non-empty, so only the template decides
                    // the branch. For example, skill "abc" with an empty template asks both paths
                    // for play info using RKMediaManager.getAppBean("abc"), and a non-empty
                    // template is parsed and posted as an event instead.
                    if (!TextUtils.isEmpty(skillId) && TextUtils.isEmpty(template)) {
                        Logger.d("yock services playinfo skillId " + skillId + " template is null so getPlayInfo appid=" + skillId);
                        RKMediaNativeControl.getInstance().getPlayInfoByAppId(RKMediaManager.getAppBean(skillId));
                        RKMediaCloudControl.getInstance().getPlayInfoByAppId(RKMediaManager.getAppBean(skillId));
                    } else {
                        // If the template JSON cannot be parsed, the method returns after a
                        // warning, without falling back to the old path.
                        MediaEventTemplate mediaTemplate = JSONHelper.fromJson(template, MediaEventTemplate.class);
                        if (mediaTemplate == null) {
                            Logger.w("yock services template gson format failed ");
                            return;
                        }
                        // from is set to the device id and to is set to the logged-in user id
                        // before mapping, so the posted event reads as coming from the device.
                        mediaTemplate.setFrom(deviceId);
                        mediaTemplate.setTo(RKAccountCenter.getInstance().getUserId());
                        EventMediaV3 event = RKMediaUtil.mappingPlayInfoData2Event(mediaTemplate, skillId);
                        // A null mapping result means no event is posted and nothing else is
                        // tried.
                        if (event == null) {
                            Logger.e("sendPlayInfoRequestV3 mapping failed ");
                            return;
                        }
                        EventBus.getDefault().post(event);
                    }


                }

                @Override
                public void onFailed(String errorCode, String errorMsg) {
                    // Any gateway failure, whatever its error code, switches to the old two-path
                    // query.
                    Logger.e("errorCode =" + errorCode + " ;errorMsg=" + errorMsg);
                    getPlayInfoOld();
                }
            });
        }
    }

    /**
     * 老的播控
     */

    public void getPlayInfoOld() {
        //云端查询播控信息
        RKMediaCloudControl.getInstance().getPlayInfo();
        //端端查询播控信息
        RKMediaNativeControl.getInstance().getInitialInfo();
    }

    /**
     * pause
     */

    public void pause() {
        // Fire-and-forget variant: no result is reported, and a bean with both ids pauses on both
        // paths.
        InternalAppBean appBean = RKMediaManager.getInstance().getCurrentAppBean();
        if (appBean == null) {
            Logger.e("media pause appBean is null ");
            return;
        }

        //本地播放暂停
        if (!TextUtils.isEmpty(appBean.getNativeAppId())) {
            RKMediaNativeControl.getInstance().pause(appBean);
        }
        //云端播放暂停
        if (!TextUtils.isEmpty(appBean.getCloudAppId())) {
            // The offset is read from MediaEventHelper at the moment of the call and sent with the
            // cloud pause.
            RKMediaCloudControl.getInstance().pause(appBean.getRequestUrl(), appBean.getRequestDomain(),
                    MediaEventHelper.getInstance().getCurrentOffset());
        }
    }

    /**
     * 暂停
     *
     * @param appBean
     * @param callback
     */
    public void pause(final InternalAppBean appBean, IControlCallBack callback) {
        // A null bean is reported to the caller as ERROR_PAUSE_FAILED, if a callback was given.
        if (appBean == null) {
            Logger.e("media pause appBean is null ");
            if (callback != null) {
                callback.onFailed("ERROR_PAUSE_FAILED", "The appId is invalid..");
            }
            return;
        }
        //本地播放暂停
        if (!TextUtils.isEmpty(appBean.getNativeAppId())) {
            // The local pause counts as success immediately. The reply goes from the user id to
            // the current device id, and clearing callback afterwards hands null to the cloud
            // call, so the caller is notified at most once.
            RKMediaNativeControl.getInstance().pause(appBean);
            if (callback != null) {
                RCBaseBean baseBean = new RCBaseBean();
                baseBean.setFrom(RKAccountCenter.getInstance().getUserId());
                baseBean.setTo(RKDeviceCenter.getInstance().getCurrentDeviceId());
                callback.onSucceed(baseBean);
                // 已回调过，云端不再回调
                callback = null;
            }

        }
        //云端播放暂停
        if (!TextUtils.isEmpty(appBean.getCloudAppId())) {
            // The cloud call receives the original callback only when there is no native id.
            // Otherwise it receives null, because the native branch cleared it.
            RKMediaCloudControl.getInstance().pause(appBean.getRequestUrl(), appBean.getRequestDomain(),
                    MediaEventHelper.getInstance().getCurrentOffset(), callback);
        }
    }

    /**
     * resume
     */
    public void resume(InternalAppBean appBean, IControlCallBack callback) {

        // A null bean only logs here; the callback is not invoked.
        if (appBean == null) {
            Logger.e("media resume appBean is null ");
            return;
        }
        //本地播放恢复
        if (!TextUtils.isEmpty(appBean.getNativeAppId())) {
            // Same single-notification rule as pause: a local resume answers the callback at once
            // and keeps the cloud call from answering again.
            RKMediaNativeControl.getInstance().resume(appBean);
            if (callback != null) {
                RCBaseBean baseBean = new RCBaseBean();
                baseBean.setFrom(RKAccountCenter.getInstance().getUserId());
                baseBean.setTo(RKDeviceCenter.getInstance().getCurrentDeviceId());
                callback.onSucceed(baseBean);
                // 已回调过，云端不再回调
                callback = null;
            }
        }
        //云端播放恢复
        if (!TextUtils.isEmpty(appBean.getCloudAppId())) {
            RKMediaCloudControl.getInstance().resume(appBean.getRequestUrl(), appBean.getRequestDomain(),
                    MediaEventHelper.getInstance().getCurrentOffset(), callback);
        }
    }

    /**
     * resume
     */
    public void resume() {
        // Fire-and-forget resume of the current bean on whichever paths its ids select.
        InternalAppBean appBean = RKMediaManager.getInstance().getCurrentAppBean();
        if (appBean == null) {
            Logger.e("media resume appBean is null ");
            return;
        }
        //本地播放恢复
        if (!TextUtils.isEmpty(appBean.getNativeAppId())) {
            RKMediaNativeControl.getInstance().resume(appBean);
        }
        //云端播放恢复
        if (!TextUtils.isEmpty(appBean.getCloudAppId())) {
            RKMediaCloudControl.getInstance().resume(appBean.getRequestUrl(), appBean.getRequestDomain(),
                    MediaEventHelper.getInstance().getCurrentOffset());
        }
    }

    /**
     * seekTo
     *
     * @param offset
     */
    public void seekTo(int offset, int pro, ISeekToCallback callback) {
        // Seeking is sent only on the cloud path. For a bean with just a native id, nothing is
        // sent and the callback is never called.
        InternalAppBean appBean = RKMediaManager.getInstance().getCurrentAppBean();
        if (appBean == null) {
            Logger.e("media seekTo appBean is null ");
            return;
        }
        //云端
        if (!TextUtils.isEmpty(appBean.getCloudAppId())) {
            // offset and pro are passed through unchanged. Unlike pause or resume, the
            // MediaEventHelper offset is not used.
            RKMediaCloudControl.getInstance().seekTo(appBean.getRequestUrl(), appBean.getRequestDomain(),
                    offset, pro, callback);
        }
    }

    /**
     * play next
     */
    public void next(HttpCallback<RCBaseBean> callback) {
        // The native playNext takes no callback, so the callback is answered only through the
        // cloud path.
        InternalAppBean appBean = RKMediaManager.getInstance().getCurrentAppBean();
        if (appBean == null) {
            Logger.e("media resume appBean is null ");
            return;
        }
        //本地
        if (!TextUtils.isEmpty(appBean.getNativeAppId())) {
            RKMediaNativeControl.getInstance().playNext(appBean);
        }
        //云端
        if (!TextUtils.isEmpty(appBean.getCloudAppId())) {
            RKMediaCloudControl.getInstance().playNext(appBean.getRequestUrl(), appBean.getRequestDomain(),
                    MediaEventHelper.getInstance().getCurrentOffset(), callback);
        }
    }

    /**
     * play previous
     */
    public void previous(HttpCallback<RCBaseBean> callback) {
        // Same routing as next: the callback reaches only the cloud call.
        InternalAppBean appBean = RKMediaManager.getInstance().getCurrentAppBean();
        if (appBean == null) {
            Logger.e("playPrevious appBean is null");
            return;
        }
        //本地
        if (!TextUtils.isEmpty(appBean.getNativeAppId())) {
            RKMediaNativeControl.getInstance().playPrevious(appBean);
        }
        //云端
        if (!TextUtils.isEmpty(appBean.getCloudAppId())) {
            RKMediaCloudControl.getInstance().playPrevious(appBean.getRequestUrl(), appBean.getRequestDomain(),
                    MediaEventHelper.getInstance().getCurrentOffset(), callback);
        }
    }

    /**
     * 循环播放
     */

    public void loop() {
        // Loop settings carry neither an offset nor a callback on either path.
        InternalAppBean appBean = RKMediaManager.getInstance().getCurrentAppBean();
        if (appBean == null) {
            Logger.e("playPrevious appBean is null");
            return;
        }
        //本地端
        if (!TextUtils.isEmpty(appBean.getNativeAppId())) {
            RKMediaNativeControl.getInstance().loop(appBean);
        }
        //云端
        if (!TextUtils.isEmpty(appBean.getCloudAppId())) {
            RKMediaCloudControl.getInstance().loop(appBean.getRequestUrl(), appBean.getRequestDomain());
        }
    }

    /**
     * 不循环播放
     */
    public void cancelLoop() {
        InternalAppBean appBean = RKMediaManager.getInstance().getCurrentAppBean();
        if (appBean == null) {
            Logger.e("cancelLoop appBean is null");
            return;
        }
        //本地端
        if (!TextUtils.isEmpty(appBean.getNativeAppId())) {
            RKMediaNativeControl.getInstance().cancelLoop(appBean);
        }
        //云端
        if (!TextUtils.isEmpty(appBean.getCloudAppId())) {
            RKMediaCloudControl.getInstance().cancelLoop(appBean.getRequestUrl(), appBean.getRequestDomain());
        }
    }

    /**
     * 点赞
     */
    public void like() {
        // The native like runs whenever there is a native id. The cloud like also needs a current
        // MediaItem from MediaEventHelper.
        InternalAppBean appBean = RKMediaManager.getInstance().getCurrentAppBean();
        if (appBean == null) {
            Logger.e("like appBean is null");
            return;
        }

        //本地播放
        if (!TextUtils.isEmpty(appBean.getNativeAppId())) {
            RKMediaNativeControl.getInstance().like(appBean);
        }
        //云端
        MediaItem mediaItem = MediaEventHelper.getInstance().getCurrentItem();
        if (!TextUtils.isEmpty(appBean.getCloudAppId()) && mediaItem != null) {
            // A String switch compares with equals, so only a request version of exactly "3.0.0"
            // sends a cloud like. Any other version does nothing, and a null version throws
            // NullPointerException.
            switch (appBean.getRequestVersion()) {
                case "3.0.0":
                    RKMediaCloudControl.getInstance().like(appBean.getRequestUrl(), appBean.getRequestDomain(), mediaItem);
                    break;

                default:
                    break;
            }
        } else {
            // This branch is also reached for a bean with only a native id, so the error is logged
            // even after the native like has run.
            Logger.e("like cloudAppId is null or mediaItem is null");
            return;
        }
    }

    /**
     * 取消点赞
     */
    public void cancelLike() {
        // Mirrors like: native cancelLike first, then a cloud request only when there is a cloud
        // id, a current item and request version "3.0.0".
        InternalAppBean appBean = RKMediaManager.getInstance().getCurrentAppBean();
        if (appBean == null) {
            Logger.e("cancelLike appBean is null");
            return;
        }

        //本地播放
        if (!TextUtils.isEmpty(appBean.getNativeAppId())) {
            RKMediaNativeControl.getInstance().cancelLike(appBean);
        }
        //云端
        MediaItem mediaItem = MediaEventHelper.getInstance().getCurrentItem();
        if (!TextUtils.isEmpty(appBean.getCloudAppId()) && mediaItem != null) {
            switch (appBean.getRequestVersion()) {
                case "3.0.0":
                    RKMediaCloudControl.getInstance().cancelLike(appBean.getRequestUrl(), appBean.getRequestDomain(), mediaItem);
                    break;

                default:
                    break;
            }
        } else {
            Logger.e("cancelLike cloudAppId is null or mediaItem is null");
            return;
        }
    }

    /**
     * 不喜欢这首歌
     */
    public void disLikeTrack() {
        // Same pattern as like. The native call is disLikeSong and the cloud call is disLike.
        InternalAppBean appBean = RKMediaManager.getInstance().getCurrentAppBean();
        if (appBean == null) {
            Logger.e("disLikeTrack appBean is null");
            return;
        }

        //本地播放
        if (!TextUtils.isEmpty(appBean.getNativeAppId())) {
            RKMediaNativeControl.getInstance().disLikeSong(appBean);
        }
        //云端
        MediaItem mediaItem = MediaEventHelper.getInstance().getCurrentItem();
        if (!TextUtils.isEmpty(appBean.getCloudAppId()) && mediaItem != null) {
            switch (appBean.getRequestVersion()) {
                case "3.0.0":
                    RKMediaCloudControl.getInstance().disLike(appBean.getRequestUrl(), appBean.getRequestDomain(), mediaItem);
                    break;

                default:
                    break;
            }
        } else {
            Logger.e("like cloudAppId is null or mediaItem is null");
            return;
        }
    }

    /**
     * playMedia
     */

    public void playMediaV3(InternalAppBean appBean, String requestType, String mediaType, String sourceId,
                            int playIndex, List<MediaItem> mediaItems, HttpCallback<RCBaseBean> callback) {
        //截取播放位置前后各20首
        List<MediaItem> subMediaItems = subTrackList(mediaItems, playIndex);
        // The window is null when mediaItems is empty or null, or when playIndex is outside the
        // list. In that case nothing is played and the callback is not called.
        if (CollectionUtils.isEmpty(subMediaItems)) {
            Logger.e("RKMediaCompatControl playMediaV3 subMediaItems error ");
            return;
        }
        //要播放的条目
        MediaItem item = mediaItems.get(playIndex);
        //本地播放
        if (!TextUtils.isEmpty(appBean.getNativeAppId())) {
            // The index passed on is the item's position inside the window, not in the full list.
            // With 100 items and playIndex 50, the window covers items 30 to 70 and the index
            // becomes 20. With playIndex 5, it covers items 0 to 25 and the index stays 5.
            RKMediaNativeControl.getInstance().playByRemoteV3(appBean, subMediaItems.indexOf(item), subMediaItems);
        }
        //云端
        if (!TextUtils.isEmpty(appBean.getCloudAppId())) {
            // The cloud call receives the bean's data type and the caller's request type, media
            // type and source id, together with the same window and window-relative index.
            RKMediaCloudControl.getInstance().playMedia(appBean.getRequestUrl(), appBean.getRequestDomain(), appBean.getDataType(),
                    requestType, mediaType, sourceId, subMediaItems.indexOf(item), subMediaItems, callback);
        }
    }


    /**
     * 截取指定位置前后各20个
     */
    private static <T> List<T> subTrackList(List<T> list, int index) {
        // Returns at most 41 elements: the element at index plus up to 20 on each side, clipped at
        // the list ends.
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        if (index < 0 || index > list.size() - 1) {
            Logger.e("RKMediaCompatControl subTrackList index is illegal");
            return null;
        }
        // The lower bound is clamped at 0. For example, index 7 gives left = -13, which becomes 0.
        int left = index - 20;
        if (left < 0) {
            left = 0;
        }
        // The +1 is there because subList's end is exclusive. For index 90 in a 100-element list,
        // right = 111 is clamped to 100, so the result covers 70 to 99.
        int right = index + 20 + 1;
        if (right > list.size()) {
            right = list.size();
        }
        // subList returns a view backed by the original list, so later structural changes to that
        // list affect the returned window.
        return list.subList(left, right);
    }

}
