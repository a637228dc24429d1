/*
 * Turns internal library events from the default EventBus into SDK event objects and posts them
 * back onto the same bus, so SDK consumers only subscribe to the SDK event types. The instance
 * registers itself once, in its package-private constructor. Each handler then copies fields from
 * the incoming event into an SDK builder and reposts the result. Binder status arrives and leaves
 * as sticky events, so the latest status reaches late subscribers. A device reset with status "0"
 * first removes the device from the cached device list and then posts an unbind event for it.
 */
package com.qualerix.mobile.sdk;

import android.text.TextUtils;

import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.channel.ChannelMessageBean;
import com.qualerix.mobile.lib.entity.event.binder.EventBinderStatus;
import com.qualerix.mobile.lib.entity.event.device.EventDeviceReset;
import com.qualerix.mobile.lib.entity.event.device.EventUnbind;
import com.qualerix.mobile.lib.entity.event.device.EventVolumeChange;
import com.qualerix.mobile.lib.entity.event.media.EventMediaV3;
import com.qualerix.mobile.lib.xbase.device.RKDeviceCenter;
import com.qualerix.mobile.sdk.event.SDKBinderStatusEvent;
import com.qualerix.mobile.sdk.event.SDKChannelMessage;
import com.qualerix.mobile.sdk.event.SDKMediaEvent;
import com.qualerix.mobile.sdk.event.SDKVolumeChange;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 数据分发. Public because EventBus reaches the subscriber methods by reflection, which on the JVM needs a public class.
 */

public class SDKEventRelay {

    /**
     * Package-private, so only code in this package creates the relay; it starts receiving events
     * as soon as it exists and is not unregistered anywhere in this class.
     */
    SDKEventRelay() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * In BACKGROUND mode, an event posted from the main thread is handled on an EventBus
     * background thread; otherwise it is handled on the posting thread, so the rebuild and repost
     * stay off the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onReceivedChannelMessage(ChannelMessageBean message) {
        // A null message is only logged as a warning, and no SDK event is posted.
        if (message == null) {
            Logger.w("The message is invalid.");
            return;
        }
        Logger.d("onReceivedChannelMessage - " + message.toString());
        // Field-for-field copy; the bean's getter is named getReviceDevice and feeds
        // receiveDevice.
        SDKChannelMessage channelMessage = SDKChannelMessage.builder()
                .receiveDevice(message.getReviceDevice())
                .sourceDevice(message.getSourceDevice())
                .messageId(message.getMessageId())
                .reqId(message.getReqId())
                .topic(message.getTopic())
                .text(message.getText())
                .expireTime(message.getExpireTime())
                .build();
        // The reposted object has a different type, so this handler does not receive its own
        // output again.
        EventBus.getDefault().post(channelMessage);
    }

    /**
     * Same relay pattern for media events, except that a null event is logged at error level.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onReceivedMediaEvent(EventMediaV3 mediaV3) {
        if (mediaV3 == null) {
            Logger.e("The event is invalid.");
            return;
        }
        Logger.d("onReceivedMediaEvent - " + mediaV3.toString());
        // appId comes from getAppid and template from getTemplateBean; the other fields keep their
        // names.
        SDKMediaEvent mediaEvent = SDKMediaEvent.builder()
                .appId(mediaV3.getAppid())
                .event(mediaV3.getEvent())
                .version(mediaV3.getVersion())
                .template(mediaV3.getTemplateBean())
                .build();
        EventBus.getDefault().post(mediaEvent);
    }

    /**
     * Because sticky is true, registering this subscriber immediately delivers the most recent
     * sticky EventBinderStatus, if there is one; delivery happens on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onBindStatus(EventBinderStatus binder) {
        Logger.d("onReceivedBindStatusMessage: " + binder);
        SDKBinderStatusEvent binderEvent = SDKBinderStatusEvent.builder()
                .deviceId(binder.getDeviceId())
                .sCode(binder.getSCode())
                .sMsg(binder.getSMsg())
                .build();
        // postSticky keeps the latest SDKBinderStatusEvent, so an SDK subscriber that registers
        // later still gets the current binding status; each new status replaces the one kept
        // before.
        EventBus.getDefault().postSticky(binderEvent);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onVolumeChange(EventVolumeChange change) {
        Logger.d("onReceivedBindStatusMessage: " + change);
        // Only a non-null change produces an SDKVolumeChange, carrying the template, the event and
        // the from and to values.
        if (change != null) {
            SDKVolumeChange volumeChange = SDKVolumeChange.builder()
                    .volumeTemplate(change.getVolumeTemplate())
                    .event(change.getEvent())
                    .from(change.getFrom())
                    .to(change.getTo())
                    .build();
            EventBus.getDefault().post(volumeChange);
        }
    }

    /**
     * Runs on the main thread; the cache update and the unbind post therefore happen there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResetSetting(EventDeviceReset reset) {
        String state = reset.getStatus();
        if (!TextUtils.isEmpty(state)) {
            switch (state) {
                // Only status "0" acts, and null, empty or any other status is ignored. The device
                // is removed from the cache before EventUnbind is posted with the same getFrom id,
                // so unbind subscribers already see the updated list.
                case "0":
                    RKDeviceCenter.getInstance().removeDeviceFromCachedDeviceList(reset.getFrom());
                    EventBus.getDefault().post(new EventUnbind(reset.getFrom()));
                    break;
                default:
                    break;
            }
        }
    }
}
