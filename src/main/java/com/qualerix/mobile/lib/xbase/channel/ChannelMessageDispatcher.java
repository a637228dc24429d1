/*
 * Routes each incoming channel message by its topic to a handler that parses the text as JSON and
 * posts a typed event on the default EventBus. dispatch is the single entry point. It rejects
 * messages with no topic or text and picks a handler from the lower-cased topic. For known topics
 * it also uploads a tracking log and then reposts the raw message itself. The forward, event and
 * get_battery handlers branch again on a field inside the parsed JSON, such as the domain or type,
 * and drop the message with a log line when a required field is empty or parsing yields null. The
 * battery path writes into the device list cached by the device center, and the voice-account path
 * updates the account center before posting.
 */
package com.qualerix.mobile.lib.xbase.channel;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.channel.CardMsgBean;
import com.qualerix.mobile.lib.entity.bean.channel.ChannelMessageBean;
import com.qualerix.mobile.lib.entity.bean.channel.EventMsgBean;
import com.qualerix.mobile.lib.entity.bean.channel.ForwardMessage;
import com.qualerix.mobile.lib.entity.bean.device.DeviceBattery;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.entity.bean.device.StartSysUpgradeBean;
import com.qualerix.mobile.lib.entity.bean.device.VersionInfo;
import com.qualerix.mobile.lib.entity.bean.homebase.BluetoothEventTemplate;
import com.qualerix.mobile.lib.entity.bean.media.v3.template.MediaEventTemplate;
import com.qualerix.mobile.lib.entity.bean.remotechannel.AlarmForward;
import com.qualerix.mobile.lib.entity.bean.remotechannel.RCCustomVtWordBean;
import com.qualerix.mobile.lib.entity.bean.remotechannel.VolumeTemplate;
import com.qualerix.mobile.lib.entity.bean.skill.alarm.AlarmContentBean;
import com.qualerix.mobile.lib.entity.bean.skill.alarm.AlarmResponseBean;
import com.qualerix.mobile.lib.entity.event.account.EventVoiceAccount;
import com.qualerix.mobile.lib.entity.event.channel.EventAdjustDevice;
import com.qualerix.mobile.lib.entity.event.channel.EventDevicePong;
import com.qualerix.mobile.lib.entity.event.channel.EventLogin;
import com.qualerix.mobile.lib.entity.event.device.BatteryEvent;
import com.qualerix.mobile.lib.entity.event.device.BluetoothEvent;
import com.qualerix.mobile.lib.entity.event.device.EventCustomConfigChange;
import com.qualerix.mobile.lib.entity.event.device.EventDeviceReset;
import com.qualerix.mobile.lib.entity.event.device.EventDeviceStartSysUpgrade;
import com.qualerix.mobile.lib.entity.event.device.EventDeviceSysUpdate;
import com.qualerix.mobile.lib.entity.event.device.EventVolumeChange;
import com.qualerix.mobile.lib.entity.event.ftp.FTPServerBean;
import com.qualerix.mobile.lib.entity.event.media.EventMediaV3;
import com.qualerix.mobile.lib.entity.event.skill.EventAlarmBean;
import com.qualerix.mobile.lib.entity.event.skill.EventRemindBean;
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter;
import com.qualerix.mobile.lib.xbase.device.RKDeviceCenter;
import com.qualerix.mobile.lib.xbase.log.LogCenter;
import com.qualerix.mobile.lib.xbase.log.LogTopic;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * mqtt消息分发器
 */

@SuppressWarnings("unchecked")
class ChannelMessageDispatcher {

    /**
     * The class holds only static methods, so the private constructor keeps it from being
     * instantiated.
     */
    private ChannelMessageDispatcher() {
    }


    /**
     * 分发消息到EB，由该发布者统一判空过滤.
     */
    static void dispatch(ChannelMessageBean channelMessageBean) {

        // Messages with a null bean, an empty topic or empty text stop here, so every handler
        // below can rely on a non-empty topic and text.
        if (channelMessageBean == null || TextUtils.isEmpty(channelMessageBean.getTopic()) || TextUtils.isEmpty(channelMessageBean.getText())) {
            Logger.w("The MQTT message is empty. so do noting.");
            return;
        }

        String topic = channelMessageBean.getTopic();

        Logger.d("HandleMessage topic: " + topic
                + " ;From: " + channelMessageBean.getSourceDevice().getDeviceId()
                + " ;To: " + channelMessageBean.getReviceDevice().getAccountId()
                + " ;Text: " + channelMessageBean.getText());

        // Matching ignores the case of the incoming topic: "Forward" becomes "forward" and takes
        // the forward branch, so the case labels must stay lower case. The forward, card, event,
        // custom_config and get_battery branches also post an EventAdjustDevice after their own
        // handler.
        switch (topic.toLowerCase()) {
            case "version":
                postDevicePong(channelMessageBean);
                break;

            case "forward":
                dispatchForward(channelMessageBean);
                postDeviceAdjust(channelMessageBean);
                break;
            case "card":
                postCardMessage(channelMessageBean);
                postDeviceAdjust(channelMessageBean);
                break;
            case "event":
                dispatchEvent(channelMessageBean);
                postDeviceAdjust(channelMessageBean);
                break;

            case "login":
                postLogin(channelMessageBean);
                break;

            case "sys_update_available":
                postSysUpdate(channelMessageBean);
                break;

            case "reset_settings":
                postSysReset(channelMessageBean);
                break;
            case "sys_update":
                postSysUpgrade(channelMessageBean);
                break;
            case "custom_config":
                dispatchCustomConfig(channelMessageBean);
                postDeviceAdjust(channelMessageBean);
                break;
            case "get_battery":
                dispatchBattery(channelMessageBean);
                postDeviceAdjust(channelMessageBean);
                break;
            case "create_voice_account":
                dispatchVoiceAccount(channelMessageBean);
                break;
            case "ftp_server":
                dispatchFtpServer(channelMessageBean);
                break;
            // Unknown topics are still posted raw on the bus, but they return early, so no
            // tracking log is uploaded for them.
            default:
                EventBus.getDefault().post(channelMessageBean);
                return;
        }

        // 埋点
        LogCenter.Companion.getInstance().upload(LogTopic.CHANNEL_MESSAGE, "receive",
                JSONHelper.toJson(channelMessageBean));

        // After its typed event and the tracking upload, each known topic also has the original
        // bean posted, so ChannelMessageBean subscribers see every message that passed the empty
        // check.
        EventBus.getDefault().post(channelMessageBean);
    }

    /**
     * 投递pong事件
     */
    private static void postDevicePong(ChannelMessageBean channelMessageBean) {
        // The sender is the source device id and the recipient is the receiving account id. The
        // version reply text is passed through without parsing.
        String from = channelMessageBean.getSourceDevice().getDeviceId();
        String to = channelMessageBean.getReviceDevice().getAccountId();
        String msgTxt = channelMessageBean.getText();
        EventDevicePong eventDevicePong = EventDevicePong.builder()
                .from(from)
                .to(to)
                .text(msgTxt)
                .build();

        Logger.d("Post the device pong Event from: " + from + " to" + to + "  msgTxt: " + msgTxt);
        EventBus.getDefault().post(eventDevicePong);
    }

    /**
     * Posts an EventAdjustDevice that carries only the source device id. dispatch calls it after
     * several handlers even when that handler returned early on bad content, because it needs
     * nothing from the payload.
     */
    private static void postDeviceAdjust(ChannelMessageBean channelMessageBean) {
        String deviceId = channelMessageBean.getSourceDevice().getDeviceId();
        EventAdjustDevice eventAdjustDevice = EventAdjustDevice.builder()
                .deviceId(deviceId)
                .build();

        Logger.d("Post the device adjust Event deviceId: " + eventAdjustDevice.getDeviceId());
        EventBus.getDefault().post(eventAdjustDevice);
    }

    /**
     * 投递login事件
     */
    private static void postLogin(ChannelMessageBean channelMessageBean) {
        String from = channelMessageBean.getSourceDevice().getDeviceId();
        String msgTxt = channelMessageBean.getText();

        // The sender goes in through the builder method named form, and the text is passed on
        // without parsing.
        EventLogin eventLogin = EventLogin.builder()
                .form(from)
                .text(msgTxt)
                .build();

        Logger.d("Post the login Event from: " + from + " ;msgTxt: " + msgTxt);
        EventBus.getDefault().post(eventLogin);
    }

    /**
     * 处理并返回sys update数据
     */
    private static void postSysUpdate(ChannelMessageBean channelMessageBean) {
        String msgTxt = channelMessageBean.getText();
        String from = channelMessageBean.getSourceDevice().getDeviceId();
        String to = channelMessageBean.getReviceDevice().getAccountId();

        VersionInfo versionInfo;

        // If parsing yields null, the event is still posted with a null versionInfo, so
        // subscribers must accept that case.
        if (!TextUtils.isEmpty(msgTxt)) {
            versionInfo = JSONHelper.fromJson(msgTxt, VersionInfo.class);
        } else {
            versionInfo = null;
        }

        EventDeviceSysUpdate eventDeviceSysUpdate = EventDeviceSysUpdate.builder()
                .from(from)
                .to(to)
                .versionInfo(versionInfo)
                .build();

        Logger.i("Post the sys update Event from: " + from + " to" + to + "  msgTxt: " + msgTxt);
        EventBus.getDefault().post(eventDeviceSysUpdate);

    }

    /**
     * 处理并投递开始升级事件
     */
    private static void postSysUpgrade(ChannelMessageBean channelMessageBean) {
        String msgTxt = channelMessageBean.getText();

        String from = channelMessageBean.getSourceDevice().getDeviceId();
        String to = channelMessageBean.getReviceDevice().getAccountId();

        StartSysUpgradeBean startSysUpgradeBean;

        // Unlike the forward and event paths, a missing upgrade bean does not stop the post:
        // subscribers can receive a null startSysUpgradeBean.
        if (!TextUtils.isEmpty(msgTxt)) {
            startSysUpgradeBean = JSONHelper.fromJson(msgTxt, StartSysUpgradeBean.class);
        } else {
            startSysUpgradeBean = null;
        }

        EventDeviceStartSysUpgrade eventDeviceStartSysUpgrade = EventDeviceStartSysUpgrade.builder()
                .from(from)
                .to(to)
                .startSysUpgradeBean(startSysUpgradeBean)
                .build();

        Logger.i("Post the sys start to update Event from: " + from + " to" + to + "  msgTxt: " + msgTxt);
        EventBus.getDefault().post(eventDeviceStartSysUpgrade);

    }

    /**
     * 重置设备
     */
    private static void postSysReset(ChannelMessageBean channelMessageBean) {
        String msgTxt = channelMessageBean.getText();
        String from = channelMessageBean.getSourceDevice().getDeviceId();
        String to = channelMessageBean.getReviceDevice().getAccountId();
        // The raw text becomes the reset status as is, with no JSON parsing.
        EventDeviceReset eventDeviceReset = EventDeviceReset.builder()
                .from(from)
                .to(to)
                .status(msgTxt)
                .build();

        Logger.i("Post the sys reset Event from: " + from + " to" + to + "  msgTxt: " + msgTxt);
        EventBus.getDefault().post(eventDeviceReset);
    }


    /**
     * 投递Card事件
     */
    private static void postCardMessage(ChannelMessageBean channelMessageBean) {
        String content = channelMessageBean.getText();

        String form = channelMessageBean.getSourceDevice().getDeviceId();
        String to = channelMessageBean.getReviceDevice().getAccountId();
        String topic = channelMessageBean.getTopic();
        Logger.i("Post the card message from: " + form + "  topic: " + topic + "  content: " + content);

        // The timestamp is the local time of receipt, taken here, not a value read from the
        // message.
        CardMsgBean cardMsgBean = CardMsgBean.builder()
                .msgTxt(content)
                .msgTopic(topic)
                .msgStamp(new Date())
                .from(form)
                .to(to)
                .build();

        EventBus.getDefault().post(cardMsgBean);
    }

    /**
     * Forward 处理
     */
    private static void dispatchForward(ChannelMessageBean channelMessageBean) {
        // The content is later cast to String and parsed again as JSON in handleAlarmMessage, so
        // for alarms it is a nested JSON string.
        ForwardMessage forwardBean = JSONHelper.fromJson(channelMessageBean.getText(), ForwardMessage.class, String.class);
        String from = channelMessageBean.getSourceDevice().getDeviceId();
        String to = channelMessageBean.getReviceDevice().getAccountId();

        if (forwardBean == null || TextUtils.isEmpty(forwardBean.getDomain())) {
            Logger.e("dispatcheForward forwardBean is null or domain is null do nothing.");
            return;
        }

        String domain = forwardBean.getDomain();
        if (TextUtils.isEmpty(domain)) {
            Logger.e("domain is empty !");
            return;
        }

        String content = (String) forwardBean.getContent();
        if (TextUtils.isEmpty(content)) {
            Logger.e("content is empty ignore ");
            return;
        }
        Logger.i("dispatcheForward domain: " + domain + " ;from: " + from + " ;to: " + to + " ;content:" + content);

        // Only the alarm domain is handled, and any other domain is silently ignored. The
        // AlarmForward keeps the sender and recipient so that the alarm events can name their
        // source.
        switch (domain) {
            case "com.qualerix.alarm1":
                handleAlarmMessage(AlarmForward.builder()
                        .content(content)
                        .from(from)
                        .to(to)
                        .domain(domain)
                        .build());

                break;

            default:
                break;

        }

    }

    /**
     * 处理Event 事件
     */
    private static void dispatchEvent(ChannelMessageBean channelMessageBean) {
        // The payload must parse to an EventMsgBean with a non-empty event and type. Each failure
        // logs and returns, but dispatch still posts the device adjust and the raw message
        // afterwards.
        String msgTxt = channelMessageBean.getText();
        String from = channelMessageBean.getSourceDevice().getDeviceId();
        String to = channelMessageBean.getReviceDevice().getAccountId();

        if (TextUtils.isEmpty(msgTxt)) {
            Logger.e("dispatcheEvent msgTxt is empty");
            return;
        }

        EventMsgBean eventMsgBean = JSONHelper.fromJson(msgTxt, EventMsgBean.class);
        if (eventMsgBean == null) {
            Logger.e("dispatcheEvent eventMsgBean is null ");
            return;
        }

        String event = eventMsgBean.getEvent();

        if (TextUtils.isEmpty(event)) {
            Logger.e("dispatcheEvent event is null ignore");
            return;
        }
        String type = eventMsgBean.getType();

        if (TextUtils.isEmpty(type)) {
            Logger.e(" dispatcheEvent eventMsgBean type is null");
            return;
        }

        // The template is a JSON string nested inside the payload, and each branch below parses it
        // into its own template type.
        String template = eventMsgBean.getTemplate();
        Logger.i("template = " + template);
        // Type matching keeps case, unlike the topic: "Bluetooth" matches, but "bluetooth" falls
        // to default and is ignored.
        switch (type) {
            case "Bluetooth":
                postBluetoothEvent(from, to, template, event);
                break;
            case "Volume":
                postVolumeEvent(from, to, template, event);
                break;
            case "Media":
                // Only media events require an appid, and they alone pass the payload version on
                // to EventMediaV3.
                String appId = eventMsgBean.getAppid();
                if (TextUtils.isEmpty(appId)) {
                    Logger.e("dispatcheEvent appId is empty media event msg ignore");
                    return;
                }
                postMediaEvent(from, to, appId, template, event, eventMsgBean.getVersion());
                break;
            default:
                break;
        }


    }

    /**
     * Parses the forwarded content as an AlarmResponseBean and posts either an alarm list or a
     * remind list, chosen by the domain inside the response. Both lists come from one parse of the
     * info field.
     */
    private static void handleAlarmMessage(@NonNull AlarmForward forwardBean) {
        Logger.d("HandleAlarmMsg is called; " + forwardBean.toString());

        AlarmResponseBean alarmResponseBean = JSONHelper.fromJson(forwardBean.getContent(), AlarmResponseBean.class);
        if (alarmResponseBean == null) {
            Logger.e("The alarmResponseBean is null.");
            return;
        }

        if (TextUtils.isEmpty(alarmResponseBean.getDomain())) {
            Logger.e("The domain is empty.");
            return;
        }

        // A missing or empty info becomes an empty string before the list parse, so fromJsonList
        // receives a string here and never null.
        String info = "";
        if (!TextUtils.isEmpty(alarmResponseBean.getInfo())) {
            info = alarmResponseBean.getInfo();
        }
        // The alarm list or the remind list object
        List<AlarmContentBean> contentList = JSONHelper.fromJsonList(info, AlarmContentBean.class);

        // The alarm event also carries topic and topicName, while the remind event carries only
        // the sender and the list. Other inner domains post nothing.
        switch (alarmResponseBean.getDomain()) {
            case "com.qualerix.alarm1.service":
                // The alarm object.
                Logger.d("Post the alarm list.");
                EventAlarmBean eventAlarmBean = EventAlarmBean.builder()
                        .from(forwardBean.getFrom())
                        .topic(alarmResponseBean.getTopic())
                        .topicName(alarmResponseBean.getTopicName())
                        .alarmList(contentList)
                        .build();

                EventBus.getDefault().post(eventAlarmBean);
                break;
            case "com.qualerix.alarm1.remind.service":
                // Post remind event list.

                Logger.d("Post the remind list.");

                EventRemindBean eventRemindBean = EventRemindBean.builder()
                        .from(forwardBean.getFrom())
                        .remindList(contentList)
                        .build();
                EventBus.getDefault().post(eventRemindBean);

                break;
            default:
                break;

        }

    }

    /**
     * A template that parses to null stops the post here, so media subscribers receive a non-null
     * template.
     */
    private static void postMediaEvent(String from, String to, String appId, String templateStr, String event, String version) {

        MediaEventTemplate templateV3 = JSONHelper.fromJson(templateStr, MediaEventTemplate.class);

        Logger.i("templateV3 after json = " + templateV3);

        if (templateV3 == null) {
            Logger.i("templateV3 is null");
            return;
        }

        EventMediaV3 eventMediaV3 = new EventMediaV3.Builder()
                .from(from)
                .to(to)
                .appid(appId)
                .event(event)
                .version(version)
                .template(templateV3)
                .build();

        Logger.d("Start to post the message: " + eventMediaV3.toString());

        EventBus.getDefault().post(eventMediaV3);

    }

    /**
     * As with media, a VolumeTemplate that parses to null means nothing is posted for this volume
     * event.
     */
    private static void postVolumeEvent(String from, String to, String templateStr, String event) {
        Logger.i("handleVolumeEvent from=" + from + " to=" + to + " template=" + templateStr);

        VolumeTemplate volumeTemplate = JSONHelper.fromJson(templateStr, VolumeTemplate.class);

        if (volumeTemplate == null) {
            Logger.e("handleVolumeEvent  volumeTemplate is null ");
            return;
        }

        EventVolumeChange eventVolumeChange = EventVolumeChange.builder()
                .from(from)
                .to(to)
                .volumeTemplate(volumeTemplate)
                .event(event)
                .build();

        // 发送Post事件
        Logger.d("Start to post the message: " + eventVolumeChange.toString());
        EventBus.getDefault().post(eventVolumeChange);

    }

    /**
     * Reads only the vt_words field from the text, which is itself a JSON array string, and posts
     * it as a list of RCCustomVtWordBean. This event records no sender or recipient.
     */
    private static void dispatchCustomConfig(ChannelMessageBean channelMessageBean) {
        String msgTxt = channelMessageBean.getText();

        if (TextUtils.isEmpty(msgTxt)) {
            Logger.w("The message is empty.");
            return;
        }

        String listStr = JSONHelper.getString(msgTxt, "vt_words");

        if (TextUtils.isEmpty(listStr)) {
            Logger.w("CustomConfig not contain vt_words string.");
            return;
        }

        EventCustomConfigChange eventCustomConfigChange = new EventCustomConfigChange();
        eventCustomConfigChange.setVt_words(JSONHelper.fromJsonList(listStr, RCCustomVtWordBean.class));
        Logger.d("post CustomConfig event:", eventCustomConfigChange.toString());

        EventBus.getDefault().post(eventCustomConfigChange);
    }

    /**
     * A template that parses to null is still posted, so Bluetooth subscribers must accept a null
     * template. The event string is non-empty because dispatchEvent checked it.
     */
    private static void postBluetoothEvent(String from, String to, String templateStr, String event) {
        BluetoothEventTemplate template = JSONHelper.fromJson(templateStr, BluetoothEventTemplate.class);

        Logger.d("receive bluetooth event, event:", event.toString());
        BluetoothEvent bluetoothEvent = new BluetoothEvent();
        bluetoothEvent.setFrom(from);
        bluetoothEvent.setTo(to);
        bluetoothEvent.setEvent(event);
        bluetoothEvent.setTemplate(template);
        EventBus.getDefault().post(bluetoothEvent);
    }


    /**
     * Parses the battery payload and hands it to postBatteryEvent, which decides whether anything
     * is posted.
     */
    private static void dispatchBattery(ChannelMessageBean channelMessageBean) {
        String msgTxt = channelMessageBean.getText();

        String from = channelMessageBean.getSourceDevice().getDeviceId();
        String to = channelMessageBean.getReviceDevice().getAccountId();

        if (TextUtils.isEmpty(msgTxt)) {
            Logger.e("dispatchBattery msgTxt is empty");
            return;
        }

        DeviceBattery battery = JSONHelper.fromJson(msgTxt, DeviceBattery.class);
        if (battery == null) {
            Logger.e("dispatchBattery battery is null ");
            return;
        }


        postBatteryEvent(from, to, battery);

    }

    /**
     * The parsed FTPServerBean itself is posted as the event, with no sender or recipient
     * attached.
     */
    private static void dispatchFtpServer(ChannelMessageBean channelMessageBean) {
        String msgTxt = channelMessageBean.getText();
        if (TextUtils.isEmpty(msgTxt)) {
            Logger.e("QualerixFtp: dispatchFtpServer msgTxt is empty");
            return;
        }
        FTPServerBean ftpServerBean = JSONHelper.fromJson(msgTxt, FTPServerBean.class);
        if (ftpServerBean == null) {
            Logger.e("QualerixFtp: dispatchFtpServer json parse error ");
            return;
        }

        Logger.d("QualerixFtp: post event dispatchFtpServer " + ftpServerBean);

        EventBus.getDefault().post(ftpServerBean);
    }

    private static void dispatchVoiceAccount(ChannelMessageBean channelMessageBean) {
        String msgTxt = channelMessageBean.getText();
        String from = channelMessageBean.getSourceDevice().getDeviceId();
        String to = channelMessageBean.getReviceDevice().getAccountId();

        if (TextUtils.isEmpty(msgTxt)) {
            Logger.e("dispatchVoiceAccount msgTxt is empty");
            return;
        }
        EventVoiceAccount eventVoiceAccount = JSONHelper.fromJson(msgTxt, EventVoiceAccount.class);
        if (eventVoiceAccount == null) {
            Logger.e("dispatchVoiceAccount json parse error ");
            return;
        }
        // The voice info is stored in the account center before the event is posted, so
        // subscribers that read the account center already see it. Unsuccessful results are posted
        // without being stored.
        if (eventVoiceAccount.isSuccess()) {
            RKAccountCenter.voiceAccount().addVoiceInfo(eventVoiceAccount.getVoice());
        }
        // These calls overwrite any from and to values from the JSON with the source device id and
        // the receiving account id.
        eventVoiceAccount.setFrom(from);
        eventVoiceAccount.setTo(to);

        Logger.d("post event dispatchVoiceAccount " + eventVoiceAccount);

        EventBus.getDefault().post(eventVoiceAccount);
    }


    /**
     * Posts only for a cached device whose id equals the sender and whose percent changed. With a
     * cached 80, an incoming 80 posts nothing, while an incoming 75 replaces the cached battery
     * and posts a BatteryEvent. An empty cache, or a sender not in it, posts nothing.
     */
    private static void postBatteryEvent(String from, String to, DeviceBattery battery) {

        Logger.d("receive battery event,battery:", battery.toString());

        List<RKDevice> rkDeviceList = RKDeviceCenter.getInstance().getCachedDeviceList();

        if (CollectionUtils.isEmpty(rkDeviceList)) {
            Logger.d("cache device list is empty, do nothing");
            return;
        }

        for (RKDevice rkDevice : rkDeviceList) {
            if (from.equals(rkDevice.getId())) {

                // A device with no cached battery always counts as changed, so its first report is
                // posted.
                if (rkDevice.getBattery() != null && rkDevice.getBattery().getPercent() == battery.getPercent()) {
                    //电量无变化不发送
                    return;
                }

                // The cached RKDevice is changed in place, so later reads of the cached list see
                // the new battery even before subscribers run.
                rkDevice.setBattery(battery);

                BatteryEvent batteryEvent = new BatteryEvent();
                batteryEvent.setFrom(from);
                batteryEvent.setTo(to);
                batteryEvent.setBattery(battery);
                EventBus.getDefault().post(batteryEvent);

                Logger.d("post event ", batteryEvent.toString());

                break;
            }
        }


    }


}
