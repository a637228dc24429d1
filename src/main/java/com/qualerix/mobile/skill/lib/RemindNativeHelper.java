/*
 * Sends reminder requests straight to a device over the message channel instead of HTTP. Each
 * method wraps a payload in a ForwardMessage addressed by the current user id and the given device
 * id. It publishes that message under "forward" through ChannelCenter and passes the caller's
 * callback on. requestRemindList asks the device's remind service for its list, while deleteRemind
 * sends a cancel-remind NLP message built from an existing reminder. An empty device id, or a null
 * reminder in deleteRemind, is reported through callback.onFailed without publishing.
 */
package com.qualerix.mobile.skill.lib;

import android.text.TextUtils;

import com.qualerix.mobile.lib.base.json.JSONHelper;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.channel.ForwardMessage;
import com.qualerix.mobile.lib.entity.bean.channel.NlpMsgBean;
import com.qualerix.mobile.lib.entity.bean.channel.ServiceRequestBean;
import com.qualerix.mobile.lib.entity.bean.skill.alarm.AlarmContentBean;
import com.qualerix.mobile.lib.entity.bean.skill.alarm.AlarmDateTime;
import com.qualerix.mobile.lib.entity.bean.skill.alarm.RemindDeleteSlots;
import com.qualerix.mobile.lib.xbase.account.RKAccountCenter;
import com.qualerix.mobile.lib.xbase.channel.ChannelCenter;
import com.qualerix.mobile.lib.xbase.channel.IChannelPublishCallback;

public class RemindNativeHelper {

    private final static String VERSION = "1";
    /**
     * The service name and VERSION go into the ServiceRequestBean that requestRemindList sends.
     */
    private final static String REMIND_SERVICE_NAME = "com.qualerix.alarm1.service.IGetRemindsService";

    /**
     * Double-checked lazy singleton. It is package-private and reached through
     * RKSkillManager.remindNative().
     */
    private static volatile RemindNativeHelper instance;

    static RemindNativeHelper getInstance() {
        if (instance == null) {
            synchronized (RemindNativeHelper.class) {
                if (instance == null) {
                    instance = new RemindNativeHelper();
                }
            }
        }
        return instance;
    }

    private RemindNativeHelper() {
    }

    /**
     * 主动请求 提醒service
     */
    public void requestRemindList(String qualerixId, final IChannelPublishCallback callback) {
        Logger.i("requestRemindList is called ");
        // An empty qualerixId reports failure through the callback, which is allowed to be null.
        if (TextUtils.isEmpty(qualerixId)) {
            Logger.e("requestRemindList qualerixId is null !");
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        final String userId = RKAccountCenter.getInstance().getUserId();
        // The same topic string is set on the request bean and on the ForwardMessage, and it also
        // serves as the ForwardMessage service.
        ServiceRequestBean serviceRequestBean = ServiceRequestBean.builder()
                .name(REMIND_SERVICE_NAME)//Service name
                .version(VERSION) //Service version
                .topic("com.qualerix.alarm1.remind.service")//channel topic
                .build();
        ForwardMessage forwardMessage = ForwardMessage.builder()
                .userId(userId)
                .deviceId(qualerixId)
                .service("com.qualerix.alarm1.remind.service")
                .content(serviceRequestBean)
                .topic("com.qualerix.alarm1.remind.service")
                .build();
        // The publish outcome reaches the caller only through the callback; this method returns
        // nothing.
        ChannelCenter.getInstance().publish(qualerixId, "forward", forwardMessage, callback);
    }

    /**
     * 主动删除 提醒
     */
    public void deleteRemind(String qualerixId, final AlarmContentBean bean, final IChannelPublishCallback callback) {
        final String userId = RKAccountCenter.getInstance().getUserId();
        if (TextUtils.isEmpty(qualerixId)) {
            Logger.e("deleteRemind qualerixId is null !");
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        if (bean == null) {
            Logger.e("deleteRemind AlarmContentBean is null");
            if (callback != null) {
                callback.onFailed();
            }
            return;
        }
        // The NLP payload is built by hand. Its domain is com.qualerix.alarm1, not
        // SkillConstant.ALARM_DOMAIN, and it carries the cancel-remind intent.
        NlpMsgBean.MessageBean.NlpBean<RemindDeleteSlots> nlpBean = new NlpMsgBean.MessageBean.NlpBean<>();
        nlpBean.setDomain("com.qualerix.alarm1");
        //取消提醒
        nlpBean.setIntent("_cancel_remind");
        nlpBean.setVersion("1.0");
        RemindDeleteSlots slots = new RemindDeleteSlots();
        // The reminder id is sent as a string, so a numeric id of 42 becomes "42".
        slots.setId(String.valueOf(bean.getId()));

        // The absolute year, month, day, hour and minute and the repeat type are copied one to one
        // from the reminder.
        AlarmDateTime dateTime = new AlarmDateTime();
        dateTime.setAbsYear(bean.getYear());
        dateTime.setAbsMonth(bean.getMonth());
        dateTime.setAbsDay(bean.getDay());
        dateTime.setAbsHour(bean.getHour());
        dateTime.setAbsMinute(bean.getMinute());
        dateTime.setRepeatType(bean.getRepeat());

        // The date-time is serialized to a JSON string and stored in the slot, then the whole
        // nlpBean is serialized again below. The date-time therefore travels as a string nested
        // inside JSON.
        slots.setDateTime(JSONHelper.toJson(dateTime));
        slots.setContent(bean.getContent());
        nlpBean.setSlots(slots);

        String message = JSONHelper.toJson(nlpBean);
        // Unlike requestRemindList, the content here is an already serialized string, and no topic
        // is set.
        ForwardMessage forwardMessage = ForwardMessage.builder()
                .userId(userId)
                .deviceId(qualerixId)//deviceId
                .service("com.qualerix.alarm1")//service name
                .content(message)
                .build();
        ChannelCenter.getInstance().publish(qualerixId, "forward", forwardMessage, callback);
    }

}
