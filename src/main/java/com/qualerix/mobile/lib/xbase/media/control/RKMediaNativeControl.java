/*
 * Sends playback control commands to the currently selected device by wrapping an intent bean in a
 * ForwardMessage and publishing it on the "forward" channel addressed to that device's id. The
 * control methods, and getInitialInfo for each app, first pass checkParams. It requires a
 * non-empty native app id and a current device with an id. When the device reports a non-empty
 * cloud-skill map, it also lets through only apps whose cloud app id maps to false.
 * buildCommonNlpParam fills the intent fields shared by all commands, and playByRemoteV3 then
 * swaps in a play list as params. getInitialInfo instead sends one service request per configured
 * media app on pooled threads. The single shared instance keeps no state, and user and device ids
 * are read from their centers on every call.
 */
package com.qualerix.mobile.lib.xbase.media.control;

import android.os.SystemClock;
import android.text.TextUtils;

import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.thread.ThreadPoolHelper;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.channel.ForwardMessage;
import com.qualerix.mobile.lib.entity.bean.channel.NlpMsgBean;
import com.qualerix.mobile.lib.entity.bean.channel.ServiceRequestBean;
import com.qualerix.mobile.lib.entity.bean.device.DeviceCompat;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.entity.bean.media.cloud.MediaItem;
import com.qualerix.mobile.lib.entity.bean.media.natives.params.PlayParams;
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter;
import com.qualerix.mobile.lib.xbase.appserver.RKAppServerManager;
import com.qualerix.mobile.lib.xbase.appserver.bean.InternalAppBean;
import com.qualerix.mobile.lib.xbase.channel.ChannelCenter;
import com.qualerix.mobile.lib.xbase.device.RKDeviceCenter;

import java.util.List;

// 操纵当前媒体播放的一些方法都写在这里

public class RKMediaNativeControl {

    /**
     * Volatile so a thread that sees a non-null reference also sees the fully constructed object,
     * which the unlocked first check in getInstance relies on.
     */
    private static volatile RKMediaNativeControl instance;

    /**
     * Private so getInstance is the only way to obtain an instance.
     */
    private RKMediaNativeControl() {

    }

    /**
     * Double-checked locking: the common path returns without taking the lock, and only the first
     * callers racing on a null instance synchronize.
     */
    public static RKMediaNativeControl getInstance() {
        if (instance == null) {
            synchronized (RKMediaNativeControl.class) {
                // Re-checked inside the lock because another thread may have created the instance
                // between the first check and acquiring the lock.
                if (instance == null) {
                    instance = new RKMediaNativeControl();
                }
            }
        }
        return instance;
    }
    // 当前播放的音乐 不喜欢 接口
    public void disLikeSong(InternalAppBean internalAppBean) {
        // Nothing is sent and nothing is reported back to the caller when checkParams fails; the
        // reason only goes to the log.
        if (checkParams(internalAppBean)) {
            NlpMsgBean.MessageBean.NlpBean nlpBean = new NlpMsgBean.MessageBean.NlpBean();
            // The intent name "dislike" is what the device receives; every control method below
            // differs only in this string.
            buildCommonNlpParam(nlpBean,internalAppBean.getNativeAppId(),"dislike");
            // The forward message's domain is the native app id, the same value set as the bean's
            // domain, and the bean travels as a JSON string.
            ForwardMessage forwardMessage = ForwardMessage.builder()
                    .userId(RKAccountCenter.getInstance().getUserId())
                    .deviceId(RKDeviceCenter.getInstance().getCurrentDeviceId())
                    .domain(internalAppBean.getNativeAppId())
                    .appId(internalAppBean.getAppId())
                    .message(JSONHelper.toJson(nlpBean))
                    .build();
            // The first argument routes to the current device's id, read again here rather than
            // taken from the device checked in checkParams.
            ChannelCenter.getInstance().publish(
                    RKDeviceCenter.getInstance().getCurrentDeviceId(),
                    "forward",
                    forwardMessage,
                    null);
        }
    }

    /**
     * Same path as disLikeSong with intent "pause".
     */
    public void pause(InternalAppBean internalAppBean) {
        if (checkParams(internalAppBean)) {
            NlpMsgBean.MessageBean.NlpBean bean = new NlpMsgBean.MessageBean.NlpBean();
            buildCommonNlpParam(bean,internalAppBean.getNativeAppId(),"pause");
            ForwardMessage forwardMessage = ForwardMessage.builder()
                    .userId(RKAccountCenter.getInstance().getUserId())
                    .deviceId(RKDeviceCenter.getInstance().getCurrentDeviceId())
                    .domain(internalAppBean.getNativeAppId())
                    .appId(internalAppBean.getAppId()).message(JSONHelper.toJson(bean))
                    .build();
            ChannelCenter.getInstance().publish(RKDeviceCenter.getInstance().getCurrentDeviceId(),
                    "forward",
                    forwardMessage,
                    null);
        }
    }

    /**
     * Same path as disLikeSong with intent "resume".
     */
    public void resume(InternalAppBean internalAppBean) {
        if (checkParams(internalAppBean)) {

            NlpMsgBean.MessageBean.NlpBean nlpBean = new NlpMsgBean.MessageBean.NlpBean();
            buildCommonNlpParam(nlpBean,internalAppBean.getNativeAppId(),"resume");
            ForwardMessage forwardMessage = ForwardMessage.builder()
                    .userId(RKAccountCenter.getInstance().getUserId())
                    .deviceId(RKDeviceCenter.getInstance().getCurrentDeviceId())
                    .domain(internalAppBean.getNativeAppId())
                    .appId(internalAppBean.getAppId())
                    .message(JSONHelper.toJson(nlpBean))
                    .build();
            ChannelCenter.getInstance().publish(
                    RKDeviceCenter.getInstance().getCurrentDeviceId(),
                    "forward",
                    forwardMessage,
                    null);
        }
    }

    /**
     * Same path as disLikeSong with intent "next".
     */
    public void playNext(InternalAppBean internalAppBean) {
        if (checkParams(internalAppBean)) {
            NlpMsgBean.MessageBean.NlpBean bean = new NlpMsgBean.MessageBean.NlpBean();
            buildCommonNlpParam(bean,internalAppBean.getNativeAppId(),"next");
            ForwardMessage forwardMessage = ForwardMessage.builder()
                    .userId(RKAccountCenter.getInstance().getUserId())
                    .deviceId(RKDeviceCenter.getInstance().getCurrentDeviceId())
                    .domain(internalAppBean.getNativeAppId())
                    .appId(internalAppBean.getAppId()).message(JSONHelper.toJson(bean))
                    .build();
            ChannelCenter.getInstance().publish(RKDeviceCenter.getInstance().getCurrentDeviceId(),
                    "forward",
                    forwardMessage, null);
        }
    }

    /**
     * Same path as disLikeSong with intent "previous".
     */
    public void playPrevious(InternalAppBean internalAppBean) {
        if (checkParams(internalAppBean)) {
            NlpMsgBean.MessageBean.NlpBean bean = new NlpMsgBean.MessageBean.NlpBean();
            buildCommonNlpParam(bean,internalAppBean.getNativeAppId(),"previous");
            ForwardMessage forwardMessage = ForwardMessage.builder()
                    .userId(RKAccountCenter.getInstance().getUserId())
                    .deviceId(RKDeviceCenter.getInstance().getCurrentDeviceId())
                    .domain(internalAppBean.getNativeAppId())
                    .appId(internalAppBean.getAppId()).message(JSONHelper.toJson(bean))
                    .build();
            ChannelCenter.getInstance().publish(RKDeviceCenter.getInstance().getCurrentDeviceId(),
                    "forward",
                    forwardMessage, null);
        }
    }

    /**
     * Same path as disLikeSong with intent "loop"; cancelLoop sends the opposite intent.
     */
    public void loop(InternalAppBean internalAppBean) {
        if (checkParams(internalAppBean)) {
            NlpMsgBean.MessageBean.NlpBean bean = new NlpMsgBean.MessageBean.NlpBean();
            buildCommonNlpParam(bean,internalAppBean.getNativeAppId(),"loop");
            ForwardMessage forwardMessage = ForwardMessage.builder()
                    .userId(RKAccountCenter.getInstance().getUserId())
                    .deviceId(RKDeviceCenter.getInstance().getCurrentDeviceId())
                    .domain(internalAppBean.getNativeAppId())
                    .appId(internalAppBean.getAppId())
                    .message(JSONHelper.toJson(bean))
                    .build();
            ChannelCenter.getInstance().publish(RKDeviceCenter.getInstance().getCurrentDeviceId(),
                    "forward",
                    forwardMessage,
                    null);
        }
    }

    /**
     * Intent "cancel_loop", spelled with an underscore, unlike the method name.
     */
    public void cancelLoop(InternalAppBean internalAppBean) {
        if (checkParams(internalAppBean)) {
            NlpMsgBean.MessageBean.NlpBean bean = new NlpMsgBean.MessageBean.NlpBean();
            buildCommonNlpParam(bean,internalAppBean.getNativeAppId(),"cancel_loop");
            ForwardMessage forwardMessage = ForwardMessage.builder()
                    .userId(RKAccountCenter.getInstance().getUserId())
                    .deviceId(RKDeviceCenter.getInstance().getCurrentDeviceId())
                    .domain(internalAppBean.getNativeAppId())
                    .appId(internalAppBean.getAppId())
                    .message(JSONHelper.toJson(bean))
                    .build();
            ChannelCenter.getInstance().publish(
                    RKDeviceCenter.getInstance().getCurrentDeviceId(),
                    "forward", forwardMessage, null);
        }
    }

    /**
     * Same path as disLikeSong with intent "like"; cancelLike sends "cancel_like".
     */
    public void like(InternalAppBean internalAppBean) {
        if (checkParams(internalAppBean)) {
            NlpMsgBean.MessageBean.NlpBean bean = new NlpMsgBean.MessageBean.NlpBean();
            buildCommonNlpParam(bean,internalAppBean.getNativeAppId(),"like");
            ForwardMessage forwardMessage = ForwardMessage.builder()
                    .userId(RKAccountCenter.getInstance().getUserId())
                    .deviceId(RKDeviceCenter.getInstance().getCurrentDeviceId())
                    .domain(internalAppBean.getNativeAppId())
                    .appId(internalAppBean.getAppId())
                    .message(JSONHelper.toJson(bean))
                    .build();
            ChannelCenter.getInstance().publish(RKDeviceCenter.getInstance().getCurrentDeviceId(),
                    "forward",
                    forwardMessage,
                    null);
        }
    }

    /**
     * Same path as disLikeSong with intent "cancel_like".
     */
    public void cancelLike(InternalAppBean internalAppBean) {
        if (checkParams(internalAppBean)) {
            NlpMsgBean.MessageBean.NlpBean bean = new NlpMsgBean.MessageBean.NlpBean();
            buildCommonNlpParam(bean,internalAppBean.getNativeAppId(),"cancel_like");
            ForwardMessage forwardMessage = ForwardMessage.builder()
                    .userId(RKAccountCenter.getInstance().getUserId())
                    .deviceId(RKDeviceCenter.getInstance().getCurrentDeviceId())
                    .domain(internalAppBean.getNativeAppId())
                    .appId(internalAppBean.getAppId())
                    .message(JSONHelper.toJson(bean))
                    .build();
            ChannelCenter.getInstance().publish(RKDeviceCenter.getInstance().getCurrentDeviceId(),
                    "forward",
                    forwardMessage,
                    null);
        }
    }

    /**
     * Asks every configured media app for its current play info. An empty or missing media list
     * only logs an error.
     */
    public void getInitialInfo() {
        Logger.i("getPlayinfo is called ..");
        List<InternalAppBean> mediaAppIds = RKAppServerManager.appConfig().getMediaList();
        if (CollectionUtils.isEmpty(mediaAppIds)) {
            Logger.e("getInitialInfo mediaList is empty do nothing");
        } else {
            // Apps failing checkParams are skipped here, which is why getPlayInfoByAppId does not
            // repeat the cloud-skill check itself.
            for (final InternalAppBean appBean : mediaAppIds) {
                if (checkParams(appBean)) {
                    // One task per app is submitted to the shared pool, so the loop returns at
                    // once and the order in which requests go out is not fixed.
                    ThreadPoolHelper.getInstance().threadExecute(new Runnable() {
                        @Override
                        public void run() {
                            getPlayInfoByAppId(appBean);
                            // The pause comes after the publish and occupies only that worker
                            // thread; it does not hold back the submitting loop.
                            SystemClock.sleep(100);
                        }
                    });
                }
            }
        }
    }


    /**
     * Builds a service request from the app's rc domain and descriptor rather than an NLP intent.
     * Each of rc domain, descriptor and native app id must be non-empty, or it logs and returns
     * without sending.
     */
    void getPlayInfoByAppId(InternalAppBean appBean) {
        if (appBean == null) {
            return;
        }
        // The rc domain is used three times: as the request's domain, the forward message's domain
        // and its rcDomain field.
        String rcDomain = appBean.getRcDomain();
        if (TextUtils.isEmpty(rcDomain)) {
            Logger.e("getInitialInfo rcDomain is empty ");
            return;
        }
        String intent = appBean.getDescriptor();
        if (TextUtils.isEmpty(intent)) {
            Logger.e("getInitialInfo descriptor is empty");
            return;
        }

        /*检查nativeAppID*/
        if (TextUtils.isEmpty(appBean.getNativeAppId())) {
            // The native app id is required here even though only the rc domain and app id go into
            // the message.
            Logger.w("RKMediaNativeControl getPlayInfoByAppId nativeAppid is null");
            return;
        }

        //构建服务请求
        ServiceRequestBean serviceRequestBean = ServiceRequestBean.builder()
                .domain(rcDomain)
                .version("1")
                .intent(intent)
                .build();

        //构建透传消息
        ForwardMessage forwardMessage =
                ForwardMessage.builder()
                        .userId(RKAccountCenter.getInstance().getUserId())
                        .deviceId(RKDeviceCenter.getInstance().getCurrentDeviceId())
                        .domain(rcDomain)
                        .appId(appBean.getAppId())
                        .message(serviceRequestBean)
                        .rcDomain(rcDomain).build();

        // Unlike the control methods, the message object is the request bean itself, not a JSON
        // string made with JSONHelper.
        ChannelCenter.getInstance().publish(
                RKDeviceCenter.getInstance().getCurrentDeviceId(),
                "forward",
                forwardMessage,
                null);
    }

    /**
     * Tells the device to play the given list starting at index. The index is passed through
     * without a range check, so callers must keep it within mediaItems.
     */
    void playByRemoteV3(InternalAppBean appBean, int index, List<MediaItem> mediaItems) {
        if (!checkParams(appBean)) {
            return;
        }
        // A null or empty list logs and returns without sending anything.
        if (CollectionUtils.isEmpty(mediaItems)) {
            Logger.e("mediaItems list is empty  send error");
            return;
        }
        NlpMsgBean.MessageBean.NlpBean bean = new NlpMsgBean.MessageBean.NlpBean();
        buildCommonNlpParam(bean,appBean.getNativeAppId(),"play_by_remote");

        // The index and list are bundled with version "3.0.0". That version belongs to the params,
        // while the bean keeps the "1.0" set by buildCommonNlpParam.
        PlayParams<MediaItem> mediaList = new PlayParams<>(index , mediaItems);
        mediaList.setVersion("3.0.0");

        // Replaces the empty params placeholder set by buildCommonNlpParam with the play list.
        bean.setParams(mediaList);
        bean.setSlots(new Object());

        // 构建透传消息
        ForwardMessage forwardMessage = ForwardMessage.builder()
                .userId(RKAccountCenter.getInstance().getUserId())
                .deviceId(RKDeviceCenter.getInstance().getCurrentDeviceId())
                .domain(appBean.getNativeAppId())
                .appId(appBean.getAppId())
                .message(JSONHelper.toJson(bean))
                .build();

        // Serializes the bean a second time for the log, so large lists cost two JSON passes.
        Logger.d("playByRemoteV3 ="+JSONHelper.toJson(bean));
        ChannelCenter.getInstance().publish(
                RKDeviceCenter.getInstance().getCurrentDeviceId(),
                "forward",
                forwardMessage,
                null);

    }

    /**
     * Returns false on the first missing piece: the bean, its native app id, the current device,
     * or that device's id. flag only changes in the cloud-skill branch.
     */
    private boolean checkParams(InternalAppBean internalAppBean) {
        boolean flag = true;
        if (internalAppBean == null) {
            Logger.e("The params is empty.");
            return false;
        }
        if (TextUtils.isEmpty(internalAppBean.getNativeAppId())) {
            Logger.e("checkParams nativeAppId is empty do nothing");
            return false;
        }
        // The current device is read at check time; the publish calls look it up again afterwards.
        RKDevice currentDevice = RKDeviceCenter.getInstance().getCurrentDevice();

        if (currentDevice == null){
            Logger.e("currentDevice is null !");
            return false;
        }

        if (TextUtils.isEmpty(currentDevice.getId())){
            Logger.e("qualerixId is null !");
            return false;
        }

        // A null compat, a null cloud-skill map or an empty one all fall to the else branch and
        // allow sending.
        DeviceCompat compat = currentDevice.getCompat();
        // With a map {"a": false, "b": true}, an app with cloud id "a" is sent. "b" is blocked
        // because it maps to true, "c" because it is absent, and an empty id is blocked too.
        if (compat != null && compat.getCloudSkill() != null && compat.getCloudSkill().size() != 0) {
            // 只有明确标记为非云端技能的应用才发送到设备
            if (TextUtils.isEmpty(internalAppBean.getCloudAppId())
                    || compat.getCloudSkill().get(internalAppBean.getCloudAppId()) == null
                    || compat.getCloudSkill().get(internalAppBean.getCloudAppId())) {
                // Only logged at info level; callers see the same silent no-op as for any other
                // failed check.
                Logger.i("the app " + internalAppBean.getCloudAppId() + " needn't send to device!");
                flag = false;
            }
        } else {
            Logger.i("current device cloudSkill is null, send msg to device directly");
        }
        // Reaching here with flag still true means either no cloud-skill map or an explicit false
        // entry for this app.
        return flag;
    }

    /**
     * Fills the fields every command shares: empty placeholder slots and params, version "1.0",
     * the native app id as domain and the action name as intent.
     */
    private void buildCommonNlpParam(NlpMsgBean.MessageBean.NlpBean  nlpBean,String nativeId ,String action){
        // A null bean only logs, and the caller still goes on to serialize and send it.
        if (nlpBean == null){
            Logger.e("buildCommonNlpParam nlpBean is null");
        } else {
            // Slots and params get empty objects, not null, so they appear in the JSON unless a
            // caller such as playByRemoteV3 overwrites them.
            nlpBean.setSlots(new Object());
            nlpBean.setParams(new Object());
            nlpBean.setVersion("1.0");
            nlpBean.setDomain(nativeId);
            nlpBean.setIntent(action);
        }

    }
}
