/*
 * Subscribes one process-wide instance to the default EventBus, once register is called, and turns
 * SDK events into app state and callbacks. Device status events update the devices held by
 * QualerixDeviceManager; media events update MediaStatusManager and, when playback starts, a play
 * history stored in shared preferences; a login-invalid event clears the login state before
 * notifying listeners. Version info, new cards and login invalidation reach callers through
 * callbacks they register here. Several other events are only logged. Handlers marked MAIN run on
 * the main thread, while POSTING ones run on whichever thread posted the event.
 */
package com.albera.xiaoyaRok.qualerix;

import com.albera.xiaoyaRok.manager.AccountManager;
import com.albera.xiaoyaRok.manager.MediaStatusManager;
import com.albera.xiaoyaRok.manager.SharedPreferenceManager;
import com.albera.xiaoyaRok.model.MediaStatusBean;
import com.albera.xiaoyaRok.module.skill.clock.AlarmBean;
import com.albera.xiaoyaRok.util.LogUtil;
import com.albera.xiaoyaRok.util.StringUtil;
import com.qualerix.mobile.lib.entity.bean.channel.CardMsgBean;
import com.qualerix.mobile.lib.entity.bean.device.VersionInfo;
import com.qualerix.mobile.lib.entity.bean.media.cloud.MediaItem;
import com.qualerix.mobile.lib.entity.event.EventUserLoginInvalid;
import com.qualerix.mobile.lib.entity.event.device.EventCurrentDeviceChange;
import com.qualerix.mobile.lib.entity.event.device.EventCurrentDeviceStatus;
import com.qualerix.mobile.lib.entity.event.device.EventDeviceStatus;
import com.qualerix.mobile.lib.entity.event.device.EventDeviceSysUpdate;
import com.qualerix.mobile.lib.entity.event.device.EventUnbind;
import com.qualerix.mobile.lib.entity.event.device.EventVolumeChange;
import com.qualerix.mobile.lib.entity.event.skill.EventAlarmBean;
import com.qualerix.mobile.sdk.event.SDKMediaEvent;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 向外提供需要的事件注册,
 * 对接 sdk 事件主要实现, 以及提供自己需要的事件定义和注册.
 */
public class QualerixEventHandler {


    // callback for the result
    public interface QualerixEventCallBack<T> {
        /**
         * Card and login callbacks always receive null here; only the version callback receives a
         * value.
         */
        void onResult(T msg);
    }

    // 单例
    private QualerixEventHandler() {
    }
    /**
     * One slot, replaced by each fetchVersionInfo call and never cleared in this class, so the
     * last caller receives every later event that carries version info.
     */
    private QualerixEventCallBack<VersionInfo> versionInfoCallback;
    /**
     * A set, so adding the same callback object twice still calls it once per event; the order
     * callbacks run in is not defined.
     */
    private Set<QualerixEventCallBack<Object>> cardCallbacks = new HashSet<>();
    private Set<QualerixEventCallBack<Object>> loginInvalidCallbacks = new HashSet<>();
    private Set<QualerixEventCallBack<List<AlarmBean>>> alarmCallbacks = new HashSet<>();


    /**
     * Same lazy holder pattern as the device manager: built once, on the first getInstance call.
     */
    private static class QualerixEventHandlerHolder {
        private static final QualerixEventHandler instance = new QualerixEventHandler();
    }

    public static QualerixEventHandler getInstance() {
        return QualerixEventHandlerHolder.instance;
    }

    public static final String logTag = QualerixEventHandler.class.getSimpleName();

    public void register() {
        EventBus.getDefault().register(this);
    }

    /**
     * The login flag is cleared before listeners run, so they already see the logged-out state.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onUserLoginInvalid(EventUserLoginInvalid eventUserLoginInvalid) {
        LogUtil.logInfo("EventUserLoginInvalid", eventUserLoginInvalid.toString());

        // 用户登录失效, 更新登录状态并通知回调
        AccountManager.setLoginState(false);
        if (loginInvalidCallbacks != null && loginInvalidCallbacks.size() > 0) {
            for (QualerixEventCallBack<Object> callback : loginInvalidCallbacks) {
                callback.onResult(null);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onCurrentDeviceChange(EventCurrentDeviceChange eventCurrentDeviceChange) {
        LogUtil.logInfo("EventCurrentDeviceChange", eventCurrentDeviceChange.toString());
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onCurrentDeviceStatusChange(EventCurrentDeviceStatus eventCurrentDeviceStatus) {

        LogUtil.logInfo("EventCurrentDeviceStatus", eventCurrentDeviceStatus.toString());

    }

    /**
     * Delivered on the main thread, so updateDeviceState's writes happen on the same thread as
     * pingDevice's callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceChange(EventDeviceStatus eventDeviceStatus) {

        LogUtil.logInfo("EventDeviceStatus", eventDeviceStatus.toString());
        // 更新设备在线状态
        QualerixDeviceManager.getInstance().updateDeviceState(eventDeviceStatus.getDeviceId(), eventDeviceStatus.isOnline());
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedMediaMessage(SDKMediaEvent sdkMediaEvent) {
        LogUtil.logInfo("SDKMediaEvent", sdkMediaEvent.toString());
        // Every part must be present. An event string other than the three handled below still
        // pushes a status bean that carries only the id, with no state set.
        if (sdkMediaEvent != null
                && sdkMediaEvent.getTemplate() != null
                && sdkMediaEvent.getTemplate().getItem() != null
                && sdkMediaEvent.getEvent() != null
                && !StringUtil.isEmpty(sdkMediaEvent.getEvent())) {
            MediaStatusBean statusBean = new MediaStatusBean();
            statusBean.setId(sdkMediaEvent.getTemplate().getItem().getId());
            switch (sdkMediaEvent.getEvent()) {
                // Only this case records history, so every ON_PLAYING event rewrites the stored
                // list.
                case "ON_PLAYING":
                    statusBean.setState("state_playing");
                    saveToPlayHistory(sdkMediaEvent);
                    break;
                case "ON_PAUSED":
                    statusBean.setState("state_paused");
                    break;
                case "ON_STOPPED":
                    statusBean.setState("state_stoped");
                    break;
                default:
                    break;
            }

            MediaStatusManager.getInstance().updateStatus(statusBean);
        }
    }

    /**
     * Keeps at most 50 entries in a JSON array stored under "playHistory", newest last; older
     * entries with the same album_title are removed before the new one is appended. Example: with
     * 50 entries stored and no album match, the array grows to 51 and index 0, the oldest, is
     * dropped. A JSONException skips the write, leaving the stored history unchanged.
     */
    private void saveToPlayHistory (SDKMediaEvent sdkMediaEvent) {
        JSONObject playItem = new JSONObject();
        MediaItem item = sdkMediaEvent.getTemplate().getItem();
        try {
            playItem.put("id",item.getId());
            playItem.put("track_title",item.getTitle());
            playItem.put("album_title",item.getSubtitle());
            playItem.put("duration",item.getDuration());
            playItem.put("order_num",0);

            // A missing history starts as an empty JSON array.
            String history = SharedPreferenceManager.getString("xiaoya_sp", "playHistory","[]");
            JSONArray array = new JSONArray(history);

            // After remove(i) the next element shifts into index i and is skipped, so two adjacent
            // duplicates are not both removed in one pass. An entry without album_title is
            // compared as an empty title.
            for (int i = 0; i < array.length(); i++){
                if(array.getJSONObject(i).optString("album_title").equals(playItem.optString("album_title"))){
                    array.remove(i);
                }
            }
            array.put(playItem);
            if (array.length() > 50) {
                array.remove(0);
            }
            SharedPreferenceManager.putString("xiaoya_sp", "playHistory", array.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }



    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onUnbinder(EventUnbind unbind) {
        LogUtil.logInfo("EventUnbind", unbind.toString());
    }


    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onVolumeChange(EventVolumeChange eventVolumeChange) {
        LogUtil.logInfo("EventVolumeChange", eventVolumeChange.toString());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSystemInfoGet(EventDeviceSysUpdate eventDeviceSysUpdate) {
        LogUtil.logInfo("EventDeviceSysUpdate", eventDeviceSysUpdate.toString());
        // Events without version info are ignored, as is every event while no callback is set.
        if (versionInfoCallback != null && eventDeviceSysUpdate.getVersionInfo() != null) {
            versionInfoCallback.onResult(eventDeviceSysUpdate.getVersionInfo());
        }
    }


    /**
     * Only signals that a card arrived; listeners get null, not the card.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedCard(CardMsgBean cardMsgBean) {
        LogUtil.logInfo("CardMsgBean", cardMsgBean.toString());
        if (cardCallbacks != null && cardCallbacks.size() > 0) {

            for (QualerixEventCallBack<Object> callback : cardCallbacks) {
                callback.onResult(null);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAlarmReceived(EventAlarmBean eventAlarmBean) {
    }


    public void setVersionInfoCallback(QualerixEventCallBack<VersionInfo> versionInfoCallback) {
        this.versionInfoCallback = versionInfoCallback;
    }

    /**
     * Null is ignored, and adding a callback already present has no effect. The singleton holds
     * strong references, so each add needs a matching remove or the listener stays reachable.
     */
    public void addCardCallback(QualerixEventCallBack<Object> callback) {

        if (callback != null && cardCallbacks != null) {

            cardCallbacks.add(callback);
        }
    }

    public void removeCardCallback(QualerixEventCallBack<Object> callback) {
        if (callback != null && cardCallbacks != null && cardCallbacks.contains(callback)) {

            cardCallbacks.remove(callback);
        }
    }

    public void addLoginInvalidCallback(QualerixEventCallBack<Object> callback) {
        if (callback != null && loginInvalidCallbacks != null) {

            loginInvalidCallbacks.add(callback);
        }
    }

    public void removeLoginInvalidCallback(QualerixEventCallBack<Object> callback) {
        if (callback != null && loginInvalidCallbacks != null && loginInvalidCallbacks.contains(callback)) {

            loginInvalidCallbacks.remove(callback);
        }
    }
}
