/*
 * Keeps one cached playback state for the current device, updates it from media events received
 * over EventBus, and republishes the cached template to subscribers after each change. PLAYING,
 * PAUSED and STOPPED events replace or patch the cache, and start or stop a one-second ticker in
 * MediaPositionHelper that advances the cached item's offset by its speed and reports it to an
 * optional listener. Display events patch the like, loop and speed fields in place. Device,
 * channel and session events either clear the cache or request fresh play info; a five-second lock
 * blocks a second request until a media event arrives. Seeks stop the ticker and go to the
 * helper's queue, which calls back here to resume ticking once the queue drains.
 */
package com.qualerix.mobile.lib.xbase.media.helper;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.entity.bean.media.cloud.MediaItem;
import com.qualerix.mobile.lib.entity.bean.media.v3.MediaPlayControlInfo;
import com.qualerix.mobile.lib.entity.bean.media.v3.template.MediaEventTemplate;
import com.qualerix.mobile.lib.entity.event.EventUserLoginInvalid;
import com.qualerix.mobile.lib.entity.event.EventUserLogout;
import com.qualerix.mobile.lib.entity.event.channel.EventChannelConnect;
import com.qualerix.mobile.lib.entity.event.channel.EventChannelDisconnect;
import com.qualerix.mobile.lib.entity.event.device.EventCurrentDeviceChange;
import com.qualerix.mobile.lib.entity.event.device.EventCurrentDeviceStatus;
import com.qualerix.mobile.lib.entity.event.media.EventMediaV3;
import com.qualerix.mobile.lib.xbase.device.RKDeviceCenter;
import com.qualerix.mobile.lib.xbase.media.RKMediaManager;
import com.qualerix.mobile.lib.xbase.media.RKMediaUtil;
import com.qualerix.mobile.lib.xbase.util.ChannelMsgUtil;

import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MediaEventHelper {

    /**
     * Volatile so that the double-checked lazy init in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile MediaEventHelper instance;

    private MediaPositionHelper mediaPositionHelper;

    /**
     * Main-looper handler used only to schedule the lock timeout below.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private static final int TIME_OUT                 = 5000;
    /**
     * Static guard held while a play-info request awaits its answer. It is released either by any
     * incoming media event or by timeOutTask after TIME_OUT milliseconds, so a reply that never
     * comes cannot block later requests forever.
     */
    private static       AtomicBoolean mLock          = new AtomicBoolean(false);
    /**
     * Runs on the main thread when no media event has arrived within TIME_OUT, and only releases
     * the lock.
     */
    private              Runnable      timeOutTask    = new Runnable() {
        @Override
        public void run() {
            mLock.set(false);
        }
    };

    private OffsetChangeListener mOffsetChangeListener;

    /**
     * The helper calls this when its seek queue becomes empty; resumePositionTask then restarts
     * the ticker only if the cache still says PLAYING.
     */
    private MediaPositionHelper.TaskQueueFinishCallback mTaskQueueFinishCallback = new MediaPositionHelper.TaskQueueFinishCallback() {
        @Override
        public void queueFinish() {
            resumePositionTask();
        }
    };

    /**
     * 注册偏移量变化监听器
     */
    public void registerOffsetChangeListener(OffsetChangeListener offsetChangeListener) {
        this.mOffsetChangeListener = offsetChangeListener;
    }

    /**
     * 解除偏移量变化监听器
     */
    public void unregisterOffsetChangeListener() {
        this.mOffsetChangeListener = null;
    }

    /**
     * Called from the ticker on the main thread; the value is dropped when no listener is
     * registered.
     */
    private void callbackOffsetChange(float offset, int duration) {
        if (mOffsetChangeListener != null) {
            mOffsetChangeListener.offsetChange(offset, duration);
        }
    }

    /**
     * Cached playback template. Null means no known state, which makes requestPlayInfo ask the
     * device instead of reposting. State and display handlers set it, and clearCacheEvent resets
     * it.
     */
    private MediaEventTemplate currentStateEvent;

    /**
     * Double-checked locking: the outer check skips synchronization once built, and the inner
     * check stops two racing threads from both constructing.
     */
    public static MediaEventHelper getInstance() {
        if (instance == null) {
            synchronized (MediaEventHelper.class) {
                if (instance == null) {
                    instance = new MediaEventHelper();
                }
            }
        }

        return instance;
    }

    /**
     * Subscribing to EventBus happens here, so building the singleton is what turns event handling
     * on. The position helper is wired so that ticking resumes after seeks.
     */
    private MediaEventHelper() {
        Logger.d("MediaEventHelper constructor is called ");
        EventBus.getDefault().register(this);
        mediaPositionHelper = new MediaPositionHelper();
        mediaPositionHelper.setQueueFinishCallback(mTaskQueueFinishCallback);
    }

    /**
     * 初始化
     */
    public static void init() {
        // Call early so the singleton is subscribed before media events are posted.
        getInstance();
    }

    /**
     * 请求当前播放状态
     */
    public void requestPlayInfo() {
        // With a cached state this answers at once by reposting it. Otherwise it asks the device,
        // but only when the device is online and no earlier request holds the lock.
        if (currentStateEvent == null) {
            RKDevice currentDevice = RKDeviceCenter.getInstance().getCurrentDevice();
            if (currentDevice != null && currentDevice.isOnline()) {
                // getAndSet returns the previous value, so only the caller that flips false to
                // true sends a request; others return silently until the lock is released.
                if(!mLock.getAndSet(true)){
                    Logger.d("MediaEventHelper requestPlayInfo for http or rc is called ");
                    // The timeout is armed before sending, so a reply that never comes still frees
                    // the lock.
                    handler.postDelayed(timeOutTask,TIME_OUT);
                    RKMediaManager.control().getPlayInfoOld();
                }
            } else {
                Logger.w("MediaEventHelper requestPlayInfo but currentDevice offline do nothing");
            }
        } else {
            pushEvent();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMediaEvent(EventMediaV3 mediaEventV3) {
        Logger.i("mediaEventV3 = " + mediaEventV3);
        // Any media event counts as the reply. The pending timeout is cancelled and the lock
        // released even if the event is then ignored as coming from another device.
        handler.removeCallbacks(timeOutTask);
        mLock.set(false);

        if (ChannelMsgUtil.isCurrentDeviceMsg(mediaEventV3.getFrom())) {
            if (RKMediaUtil.checkMediaEvent(mediaEventV3)) {
                String eventName = mediaEventV3.getEvent();
                // The two checks are independent rather than else-if, so an event that passes both
                // is handled by both paths in turn.
                if (RKMediaUtil.isStateEvent(eventName)) {
                    handleStateEvent(mediaEventV3);
                }

                if (RKMediaUtil.isDisPlayEvent(eventName)) {
                    handleDisplayEvent(mediaEventV3);
                }
            }
        } else {
            Logger.w("MediaEventHelper received  onMediaEvent is not currentDevice ignore");
        }
    }

    /**
     * 处理播放状态事件
     */
    private void handleStateEvent(EventMediaV3 mediaEventV3) {
        RKMediaUtil.autoCompleteControl(mediaEventV3);
        String state = mediaEventV3.getTemplateBean().getControlInfo().getState();
        Logger.i("MediaEventHelper received " + state + " Bind_Status from=" + mediaEventV3.getAppid());
        // Switching on a String throws NullPointerException if getState returns null; any other
        // unknown value is only logged.
        switch (state) {
            case "PLAYING":
                doPlayingState(mediaEventV3);
                break;

            case "PAUSED":
                doPauseState(mediaEventV3);
                break;

            case "STOPPED":
                doStopState(mediaEventV3);
                break;

            default:
                Logger.e("MediaEventHelper handleStateEvent playState no such ");
                break;
        }
    }

    /**
     * 处理非播放状态事件
     */
    private void handleDisplayEvent(EventMediaV3 mediaEventV3) {
        RKMediaUtil.autoCompleteControl(mediaEventV3);
        Logger.i("MediaEventHelper received " + mediaEventV3.getEvent() + " from=" + mediaEventV3.getAppid());
        // Each of the three patches below applies only to an existing cache. The check methods
        // also require the event's app id to equal the recorded current player id.
        if (currentStateEvent != null && checkLike(mediaEventV3)) {
            Logger.d("MediaEventHelper received event=" + mediaEventV3.getEvent() + " update Like");
            currentStateEvent.getControlInfo().setLike(mediaEventV3.getTemplateBean().getControlInfo().isLike());
        }

        if (currentStateEvent != null && checkLoop(mediaEventV3)) {
            Logger.d("MediaEventHelper received event=" + mediaEventV3.getEvent() + " update loop");
            currentStateEvent.getControlInfo().setLoop(mediaEventV3.getTemplateBean().getControlInfo().isLoop());
        }

        if (currentStateEvent != null && checkSpeed(mediaEventV3)) {
            Logger.d("MediaEventHelper received event=" + mediaEventV3.getEvent() + " update speed");
            currentStateEvent.getItem().setSpeed(mediaEventV3.getTemplateBean().getItem().getSpeed());
            // Restarts the ticker while playing so new ticks add the new speed on each step.
            resumePositionTask();
        }

        // With no cache yet, a display event whose item passes checkMediaItemParam becomes the
        // cache, and the post below then publishes it.
        if (currentStateEvent == null && RKMediaUtil.checkMediaItemParam(mediaEventV3.getTemplateBean().getItem())) {
            Logger.d("MediaEventHelper cache event is null media version is 2.0 cache Event");
            currentStateEvent = mediaEventV3.getTemplateBean();
        }

        // Posts the merged cached template, not the incoming event, so subscribers always see the
        // full accumulated state.
        if (currentStateEvent != null) {
            EventBus.getDefault().post(currentStateEvent);
        }
    }

    /**
     * True only for ON_LOOP or ON_LOOP_CANCELED from the app id recorded as the current player.
     * getAppid is dereferenced directly, so the event must carry an app id.
     */
    private boolean checkLoop(EventMediaV3 mediaEventV3) {
        boolean isLoop = false;
        if (RKMediaUtil.checkMediaEvent(mediaEventV3)) {
            if (!mediaEventV3.getAppid().equals(RKMediaManager.getInstance().getCurrentPlayAppId())) {
                Logger.i("MediaEventHelper checkLoop AppId is different ");
            } else {
                String eventName = mediaEventV3.getEvent();
                if ("ON_LOOP".equals(eventName) || "ON_LOOP_CANCELED".equals(eventName)) {
                    isLoop = true;
                }
            }
        }

        return isLoop;
    }

    /**
     * AppID不同，状态插入，Event非法时，不处理Like事件
     * MediaItem 为空或不是当前播放的item时，不处理Like事件
     * EventName 不符合要求时，不处理like事件
     * @return true 需要更新like
     * @return false 不需要更新like
     */
    private boolean checkLike(EventMediaV3 mediaEventV3) {
        boolean needUpdateLike = false;
        if (RKMediaUtil.checkMediaEvent(mediaEventV3)) {
            if (!mediaEventV3.getAppid().equals(RKMediaManager.getInstance().getCurrentPlayAppId())) {
                Logger.i("MediaEventHelper checkLike AppId is different ");
            } else {
                MediaItem eventItem = mediaEventV3.getTemplateBean().getItem();
                MediaItem currentItem = getCurrentItem();
                if (eventItem != null && currentItem != null) {
                    // Items are compared by id, so a like for a different track is dropped. The
                    // current item's id must be non-null for this comparison.
                    if (!currentItem.getId().equals(eventItem.getId())) {
                        Logger.i("MediaEventHelper checkLike mediaItem is not same");
                    } else {
                        String eventName = mediaEventV3.getEvent();
                        if ("ON_LIKED".equals(eventName) || "ON_DISLIKED".equals(eventName) || "ON_LIKE_CANCELED".equals(eventName)) {
                            needUpdateLike = true;
                        }
                    }
                } else {
                    Logger.i("MediaEventHelper checkLike mediaItem or currentItem is null");
                }
            }
        }

        return needUpdateLike;
    }

    private boolean checkSpeed(EventMediaV3 mediaEventV3) {
        boolean needUpdateSpeed = false;
        if (RKMediaUtil.checkMediaEvent(mediaEventV3)) {
            if (!mediaEventV3.getAppid().equals(RKMediaManager.getInstance().getCurrentPlayAppId())) {
                Logger.i("MediaEventHelper checkSpeed AppId is different ");
            } else {
                String eventName = mediaEventV3.getEvent();
                if ("ON_SPEED_MODIFIED".equals(eventName)) {
                    // Speed is accepted only if the event's item also passes checkMediaItemParam,
                    // because the new speed is copied from that item.
                    needUpdateSpeed = RKMediaUtil.checkMediaItemParam(mediaEventV3.getTemplateBean().getItem());
                }
            }
        }

        return needUpdateSpeed;
    }

    /**
     * 开始播放事件处理,开启播放定时任务
     */
    private void doPlayingState(EventMediaV3 mediaEventV3) {
        // An invalid item leaves the cache, the app id and the ticker all untouched.
        if (!RKMediaUtil.checkMediaItemParam(mediaEventV3.getTemplateBean().getItem())) {
            Logger.e("MediaEventHelper handleStateEvent not Conform to the playing event ignore event");
        } else {
            // Order matters: the cache is replaced before startPositionTask, which reads
            // getCurrentItem and so ticks the new item rather than the old one.
            updateAppId(mediaEventV3.getAppid());
            currentStateEvent = mediaEventV3.getTemplateBean();
            startPositionTask();
            pushEvent();
        }
    }

    /**
     * 暂停事件处理，关闭自动增量定时器
     */
    private void doPauseState(EventMediaV3 mediaEventV3) {
        // Read before the cache is touched. Example: with the cache PLAYING from app A, a PAUSED
        // from app B is ignored. With the cache PAUSED from app A, a PAUSED from app B with a
        // valid item replaces the cache, and B becomes the current app.
        String currentPlayState = getCurrentPlayState();
        //当前有播放器在播放，且不是当前播放器挂起上报的状态,忽略
        if (!TextUtils.isEmpty(currentPlayState) && "PLAYING".equals(currentPlayState) && !mediaEventV3.getAppid().equals(RKMediaManager.getInstance().getCurrentPlayAppId())) {
            Logger.w("MediaEventHelper received PAUSED but  currentPlayState is " + currentPlayState + " so ignore");
        } else {
            MediaItem item = mediaEventV3.getTemplateBean().getItem();

            // Same app: only the state and, when present, the offset are patched, keeping the
            // cached item's other fields. Different app: the whole template is replaced if its
            // item is valid; otherwise the old cache stays.
            if (mediaEventV3.getAppid().equals(RKMediaManager.getInstance().getCurrentPlayAppId())) {
                if (currentStateEvent != null) {
                    //当前appId就是挂起appId直接改变状态即可
                    String state = mediaEventV3.getTemplateBean().getControlInfo().getState();
                    currentStateEvent.getControlInfo().setState(state);

                    String offset = "";
                    if (item != null) {
                        offset = item.getOffset();
                    }

                    if (currentStateEvent.getItem() != null && !TextUtils.isEmpty(offset)) {
                        Logger.d("MediaEventHelper doPauseState replace mediaItem offset=" + offset);
                        currentStateEvent.getItem().setOffset(offset);
                    }
                }
            } else {
                if (RKMediaUtil.checkMediaItemParam(item)) {
                    Logger.d("MediaEventHelper doPauseState different appId replace all info");
                    //需要替换所有的item及状态
                    currentStateEvent = mediaEventV3.getTemplateBean();
                }
            }

            // Runs after the comparison above because that comparison must see the previous
            // player's app id.
            updateAppId(mediaEventV3.getAppid());

            if (currentStateEvent == null &&  RKMediaUtil.checkMediaItemParam(item)) {
                //当前缓存Event为空, Event相关数据参数合法，则缓存
                currentStateEvent = mediaEventV3.getTemplateBean();
            }

            //关闭自动增量定时器
            mediaPositionHelper.stopTask();
            pushEvent();
        }
    }

    /**
     * stop事件处理，关闭自动增量定时任务,state更改为stop
     */
    private void doStopState(EventMediaV3 mediaEventV3) {
        String currentPlayState = getCurrentPlayState();
        // Another app's STOPPED is ignored while the cache is PLAYING or PAUSED. Once the cache is
        // STOPPED or empty, a STOPPED from any app is accepted.
        if (!TextUtils.isEmpty(currentPlayState) && !mediaEventV3.getAppid().equals(RKMediaManager.getInstance().getCurrentPlayAppId())
                && ("PLAYING".equals(currentPlayState) || "PAUSED".equals(currentPlayState))) {
            Logger.w("MediaEventHelper received STOPPED but currentPlayState is " + currentPlayState + " so ignore");
        } else {
            Logger.d("MediaEventHelper received STOPPED clean appId");
            // Clearing the player id means later like, loop, speed or PAUSED events are no longer
            // matched against the stopped player.
            RKMediaManager.getInstance().setCurrentPlayerAppId("");
            mediaPositionHelper.stopTask();
            // Stored without validating the item, so the cache records the stop instead of being
            // emptied.
            currentStateEvent = mediaEventV3.getTemplateBean();
            pushEvent();
        }
    }

    /**
     * 更新播放器appId
     */
    private void updateAppId(String appId) {
        // A null or empty id is ignored and leaves the previous player id in place.
        if (!TextUtils.isEmpty(appId)) {
            RKMediaManager.getInstance().setCurrentPlayerAppId(appId);
        }
    }

    /**
     * 获取当前播放状态
     *
     * @return 当前播放状态
     */
    private String getCurrentPlayState() {
        // Returns "" when there is no cache or no control info. It returns null if getState is
        // null, which callers handle with TextUtils.isEmpty.
        String state = "";
        if (currentStateEvent == null) {
            state = "";
        } else {
            MediaPlayControlInfo controlInfo = currentStateEvent.getControlInfo();
            if (controlInfo != null) {
                state = controlInfo.getState();
            }
        }

        return state;
    }

    /**
     * 清除缓存Event,关闭定时器
     */
    private void clearCacheEvent() {
        // With the cache gone, the next requestPlayInfo queries the device again instead of
        // reposting.
        Logger.i("MediaEventHelper clearCacheEvent is called ");
        currentStateEvent = null;
        mediaPositionHelper.stopTask();
    }

    /**
     * 分发事件到媒体模块
     */
    private void pushEvent() {
        if (currentStateEvent != null) {
            Logger.d("MediaEventHelper post Event=" + currentStateEvent.toString());
            EventBus.getDefault().post(currentStateEvent);
        } else {
            Logger.e("MediaEventHelper pushEvent but event is null push failed ");
        }
    }

    /**
     * 开启播放器定时任务
     */
    private void startPositionTask() {
        Logger.i("MediaEventHelper startPositionTask is called ");
        // The ticker captures this item object rather than the cache field. A ticker left running
        // after the cache was replaced would advance the old item, and startTask shuts down the
        // earlier executor to avoid that.
        final MediaItem currentMediaItem = getCurrentItem();
        if (currentMediaItem == null) {
            Logger.e("MediaEventHelper mediaItem is null do nothing ");
        } else {
            mediaPositionHelper.startTask(new Runnable() {
                @Override
                public void run() {
                    float oldOffset = 0;
                    int duration = 0;
                    try {
                        String offset = currentMediaItem.getOffset();
                        // An empty offset is written back as "0" so that later reads of the item
                        // can parse it.
                        if (TextUtils.isEmpty(offset)) {
                            offset = String.valueOf(0);
                            currentMediaItem.setOffset(offset);
                        }
                        // If parsing fails, the finally block still runs with what was parsed so
                        // far. Example: offset "12.0" with duration "abc" gives oldOffset 12.0 and
                        // duration 0.
                        oldOffset = Float.valueOf(offset);
                        duration = Integer.valueOf(currentMediaItem.getDuration());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } finally {
                        // Ticks are one second apart, so adding the speed once per tick advances
                        // at playback rate. Example: offset "30" with speed 1.5 is stored as
                        // "31.5", then "33.0".
                        float newOffset = oldOffset + currentMediaItem.getSpeed() * 1.0f;
                        currentMediaItem.setOffset(String.valueOf(newOffset));
                        callbackOffsetChange(newOffset, duration);
                    }
                }
            });
        }
    }

    /**
     * 更新当前MediaItem中的offset
     *
     * @param newOffset
     *         自动递增或者seek to后
     */
    public void updateCurrentItemOffset(String newOffset) {
        // Used with the device-reported offset after a successful seek; the ticker keeps adding to
        // the value written here.
        MediaItem currentItem = getCurrentItem();
        if (currentItem != null) {
            currentItem.setOffset(newOffset);
            Logger.d("updateCurrentItemOffset=" + newOffset);
        }
    }

    /**
     * seek To
     */
    public void seekTo(@MediaPositionHelper.SeekToType String seekToType) {
        if (mediaPositionHelper == null) {
            Logger.e("seekTo is called  but MediaEventHelper mediaPositionHelper is null");
        } else {
            //先暂停自动递增任务，然后开启seekto任务
            mediaPositionHelper.stopTask();
            // Ticking is not restarted here; it resumes through mTaskQueueFinishCallback once the
            // seek queue drains.
            mediaPositionHelper.handlerSeekToTask(seekToType);
        }
    }

    private void resumePositionTask() {
        if (currentStateEvent == null) {
            Logger.e("resumePositionTask bug currentStateEvent is null");
        } else {
            // A PAUSED or STOPPED cache leaves the ticker off.
            if ("PLAYING".equals(currentStateEvent.getControlInfo().getState())) {
                Logger.d("resumePositionTask is called ");
                startPositionTask();
            }
        }
    }

    public MediaItem getCurrentItem() {
        return currentStateEvent == null ? null : currentStateEvent.getItem();
    }

    /**
     * Parses as float and truncates toward zero: "31.5" gives 31 and "-0.5" gives 0. A missing
     * item, a null offset or unparsable text gives 0.
     */
    public int getCurrentOffset() {
        MediaItem currentItem = getCurrentItem();
        int offset = 0;
        if (currentItem != null && currentItem.getOffset() != null) {
            try {
                offset = (int) Float.valueOf(currentItem.getOffset()).floatValue();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return offset;
    }

    /**
     * Uses integer parsing only, so "240.0" throws and yields 0. A null duration also yields 0,
     * because Integer.valueOf(null) throws NumberFormatException.
     */
    public int getCurrentDuration() {
        int duration = 0;
        MediaItem currentItem = getCurrentItem();
        if (currentItem != null) {
            try {
                duration = Integer.valueOf(currentItem.getDuration());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        return duration;
    }

    /**
     * Delivered on the main thread, unlike the other subscribers here, which run on a background
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void currentDeviceStatusChange(EventCurrentDeviceStatus event) {
        Logger.i("MediaEventHelper received currentDeviceStatusChange to=" + event.getDeviceId() + " online=" + event.isOnline());
        if (!event.isOnline()) {
            clearCacheEvent();
        } else {
            requestPlayInfo();
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDeviceChange(EventCurrentDeviceChange event) {
        Logger.d("MediaEventHelper received cuurentDeviceChange event ");
        clearCacheEvent();
        RKMediaManager.getInstance().setCurrentPlayerAppId("");
        requestPlayInfo();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onChannelConnect(EventChannelConnect event) {
        Logger.d("MediaEventHelper Received the connect event.");
        requestPlayInfo();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onChannelDisconnect(EventChannelDisconnect event) {
        Logger.w("MediaEventHelper Received the ChannelDisconnect event.");
        clearCacheEvent();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onLogOut(EventUserLogout event) {
        Logger.d("MediaEventHelper received EventUserLogout ");
        clearCacheEvent();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onUserLoginInvalid(EventUserLoginInvalid event){
        Logger.d("MediaEventHelper received EventSessionInvalid ");
        clearCacheEvent();
    }


    /**
     * In the shown code this is called from the ticker on the main thread, with the new offset and
     * the parsed duration (0 if unparsable).
     */
    public interface OffsetChangeListener {
        /**
         * 自动增量 或这SeekTo 后offset被改变
         */
        void offsetChange(float offset, int duration);
    }
}
