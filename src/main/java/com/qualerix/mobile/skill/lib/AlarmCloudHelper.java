/*
 * Keeps a device's alarms and reminders in step with a cloud service: it lists, adds, cancels and
 * updates alarms and changes the alarm theme. Each operation looks up the device in
 * RKDeviceCenter, builds a signed JSON request through CloudRequestHelper with a fixed domain,
 * version and an intent such as _query_alarm, and posts it to the alarm/remind URL from
 * RKEnvManager. Results are cached per device in alarmMap, which only getAlarmList fills. Add,
 * delete and update edit that cached list in place, so the cache reflects them only after a list
 * has been fetched for the device. After a success the optional callback is called and an
 * EventAlarmBean is posted on the default EventBus.
 */
package com.qualerix.mobile.skill.lib;

import android.text.TextUtils;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.http.request.PostRequest;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.entity.bean.skill.alarm.AlarmContentBean;
import com.qualerix.mobile.lib.entity.bean.skill.alarm.AlarmTopic;
import com.qualerix.mobile.lib.entity.bean.skill.cloud.AlarmAddData;
import com.qualerix.mobile.lib.entity.event.skill.EventAlarmBean;
import com.qualerix.mobile.lib.xbase.cloudservices.CloudRequestHelper;
import com.qualerix.mobile.lib.xbase.cloudservices.CloudResponse;
import com.qualerix.mobile.lib.xbase.device.RKDeviceCenter;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;
import com.qualerix.mobile.skill.lib.callback.IOperationAlarmCallback;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class AlarmCloudHelper {

    /**
     * Keyed by the device id the caller passed, which getAlarmList also stores in the bean's from
     * field. A successful fetch replaces the whole entry; the cache helpers edit that entry's list
     * in place.
     */
    private Map<String, EventAlarmBean> alarmMap;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile AlarmCloudHelper mInstance;

    private AlarmCloudHelper() {
        alarmMap = new HashMap<>();
    }

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance. Package-private, so only code in this package obtains the
     * helper.
     */
    static AlarmCloudHelper getInstance() {
        if (null == mInstance) {
            synchronized (AlarmCloudHelper.class) {
                if (mInstance == null) {
                    mInstance = new AlarmCloudHelper();
                }
            }
        }
        return mInstance;
    }

    // 获取 闹钟/提醒列表
    public void getAlarmList(final String deviceId, final IOperationAlarmCallback callback) {
        // Without a known device no request is sent; the callback, if given, receives
        // ERROR_DEVICE_NOT_FOUND as both code and message, the same as in the other operations.
        final RKDevice device = RKDeviceCenter.getInstance().getDevice(deviceId);
        if (null == device) {
            Logger.d("device = " + deviceId + " is null");
            if (callback != null) {
                callback.onOperationAlarmFailed("ERROR_DEVICE_NOT_FOUND","ERROR_DEVICE_NOT_FOUND");
            }
            return;
        }
        // Only device id and type plus the common parameters are sent; no business parameters.
        String requestJson = new CloudRequestHelper.Builder()
                .setIntent("_query_alarm")
                .setDeviceId(device.getId())
                .setDeviceType(device.getDevice_type_id())
                .setDomain("com.qualerix.alarm")
                .setVersion("1.0.0")
                .addCommonParams()
                .build()
                .sign()
                .toJsonStr();
        Logger.d("getAlarmList requestJson = " + requestJson);
        ((PostRequest) HttpRequest.post()
                .url(RKEnvManager.app().getAlarmOrRemindUrl()))
                .jsonStr(requestJson)
                .callbackOnUiThread()
                .build()
                .enqueue(EventAlarmBean.class, new HttpCallback<EventAlarmBean>() {
                    @Override
                    public void onSucceed(EventAlarmBean eventAlarmBean) {
                        Logger.d("getAlarmList onSucceed = " + eventAlarmBean.toString());
                        // The device id is written into the response and the bean is cached whole,
                        // replacing any earlier list for that device; later add, delete and update
                        // edit this bean's list.
                        eventAlarmBean.setFrom(deviceId);
                        alarmMap.put(deviceId,eventAlarmBean);
                        if(null != callback)
                        {
                            callback.onOperationAlarmSucceed(eventAlarmBean);
                        }

                        // Subscribers receive a newly built bean carrying from, topic, topicName
                        // and alarmList, not the cached instance itself.
                        EventAlarmBean eventAlarmBeanNew = EventAlarmBean.builder()
                                .from(eventAlarmBean.getFrom())
                                .topic(eventAlarmBean.getTopic())
                                .topicName(eventAlarmBean.getTopicName())
                                .alarmList(eventAlarmBean.getAlarmList())
                                .build();

                        EventBus.getDefault().post(eventAlarmBeanNew);
                    }

                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        // A failed fetch leaves any previously cached list as it was and posts no
                        // event.
                        Logger.d("getAlarmList failed, errorCode = " + errCode + ", errorMsg = " + errMsg);
                        if(null != callback)
                        {
                            callback.onOperationAlarmFailed(errCode, errMsg);
                        }
                    }
                });
    }

    // 增加闹钟提醒
    public void add(final String deviceId, final AlarmContentBean alarmContentBean, final IOperationAlarmCallback callback) {
        RKDevice device = RKDeviceCenter.getInstance().getDevice(deviceId);
        if (null == device) {
            if (null != callback)
                callback.onOperationAlarmFailed("ERROR_DEVICE_NOT_FOUND","ERROR_DEVICE_NOT_FOUND");
            return;
        }

        // A null alarm is rejected before any request with ERROR_ALARM_CONTENT_EMPTY.
        if(null == alarmContentBean){
            Logger.e("addAlarm AlarmContentBean is null so failed " );
            if (null != callback)
                callback.onOperationAlarmFailed("ERROR_ALARM_CONTENT_EMPTY","ERROR_ALARM_CONTENT_EMPTY");
            return;
        }

        // Mutates the caller's bean before it is serialized, so the request carries the adjusted
        // date. The same bean is later put into the cache.
        autoDayUp(alarmContentBean);

        // transform sends every field of the adjusted bean as business parameters.
        String requestJson = new CloudRequestHelper.Builder()
                .setIntent("_setup_alarm")
                .setBusinessParams(transform(alarmContentBean))
                .setDeviceId(device.getId())
                .setDeviceType(device.getDevice_type_id())
                .setDomain("com.qualerix.alarm")
                .setVersion("1.0.0")
                .addCommonParams()
                .build()
                .sign()
                .toJsonStr();
        Logger.d("add alarm requestJson = " + requestJson);
        ((PostRequest) HttpRequest.post()
                .url(RKEnvManager.app().getAlarmOrRemindUrl()))
                .jsonStr(requestJson)
                .callbackOnUiThread()
                .build()
                .enqueue(AlarmAddData.class, new HttpCallback<AlarmAddData>() {
                    @Override
                    public void onSucceed(AlarmAddData data) {
                        String alarmId = data.getAlarmId();
                        Logger.d("add alarm onSucceed alarmId = " + alarmId);
                        // A success response without an id counts as failure: nothing is cached
                        // and no event is posted.
                        if(TextUtils.isEmpty(alarmId)){
                            Logger.d("alarmId is empty");
                            if (null != callback)
                                callback.onOperationAlarmFailed("ERROR_ALARM_ID_EMPTY","ERROR_ALARM_ID_EMPTY");
                            return;
                        }
                        // The returned id is stored on the caller's bean, and that same object
                        // goes into the cached list, so a later update or delete by id finds it.
                        alarmContentBean.setAlarmId(alarmId);
                        addCacheAlarm(deviceId, alarmContentBean);
                        // If no list was fetched for this device yet, addCacheAlarm does nothing
                        // and the callback receives null.
                        if (null != callback)
                            callback.onOperationAlarmSucceed(alarmMap.get(deviceId));
                        // The event's topic comes from the new alarm: an empty topicId gives 0,
                        // otherwise Integer.valueOf parses it, for example "3" gives 3; a
                        // non-numeric id throws NumberFormatException. With nothing cached,
                        // alarmList is null but the event is still posted.
                        EventAlarmBean eventAlarmBean = EventAlarmBean.builder()
                                .from(deviceId)
                                .topic(TextUtils.isEmpty(alarmContentBean.getTopicId()) ? 0 : Integer.valueOf(alarmContentBean.getTopicId()))
                                .topicName(alarmContentBean.getTopicName())
                                .alarmList(null == alarmMap.get(deviceId) ? null : alarmMap.get(deviceId).getAlarmList())
                                .build();
                        EventBus.getDefault().post(eventAlarmBean);
                    }

                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        Logger.d("add alarm onFailed errorCode= " + errCode + " ;errorMsg=" + errMsg);
                        if (null != callback)
                            callback.onOperationAlarmFailed(errCode, errMsg);
                    }
                });
    }

    /**
     * Cancels one alarm on the server, then removes it from the cached list. Unlike the fetch and
     * add requests, this request does not call callbackOnUiThread. The response is parsed as
     * AlarmAddData but its content is not read.
     */
    public void deleteAlarm(final String deviceId, final String alarmId, final IOperationAlarmCallback callback) {
        final RKDevice device = RKDeviceCenter.getInstance().getDevice(deviceId);
        if(null == device){
            Logger.e("deleteAlarm device is null so failed ");
            if (null != callback)
                callback.onOperationAlarmFailed("ERROR_DEVICE_NOT_FOUND","ERROR_DEVICE_NOT_FOUND");
            return;
        }


        // An empty id is rejected before any request with ERROR_ALARM_ID_EMPTY.
        if(TextUtils.isEmpty(alarmId)){
            Logger.e("deleteAlarm alarmId is empty so failed ");
            if (null != callback)
                callback.onOperationAlarmFailed("ERROR_ALARM_ID_EMPTY","ERROR_ALARM_ID_EMPTY");
            return;
        }

        // The alarm id is the only business parameter.
        String requestJson = new CloudRequestHelper.Builder()
                .setIntent("_cancel_alarm")
                .addBusinessParam("alarmId",alarmId)
                .setDeviceId(device.getId())
                .setDeviceType(device.getDevice_type_id())
                .setDomain("com.qualerix.alarm")
                .setVersion("1.0.0")
                .addCommonParams()
                .build()
                .sign()
                .toJsonStr();
        ((PostRequest) HttpRequest.post()
                .url(RKEnvManager.app().getAlarmOrRemindUrl()))
                .jsonStr(requestJson)
                .build()
                .enqueue(AlarmAddData.class, new HttpCallback<AlarmAddData>() {
                    @Override
                    public void onSucceed(AlarmAddData data) {
                        // Drops every cached entry with this id, then hands the callback the
                        // cached holder, or null if no list was fetched.
                        deleteCacheAlarm(deviceId, alarmId);
                        if (null != callback)
                            callback.onOperationAlarmSucceed(alarmMap.get(deviceId));
                        // With nothing cached there is no list to post, so no event is sent; the
                        // callback has already run.
                        if (null == alarmMap.get(deviceId))
                            return;
                        EventAlarmBean eventAlarmBean = EventAlarmBean.builder()
                                .from(deviceId)
                                .topic(alarmMap.get(deviceId).getTopic())
                                .topicName(alarmMap.get(deviceId).getTopicName())
                                .alarmList(alarmMap.get(deviceId).getAlarmList())
                                .build();
                        EventBus.getDefault().post(eventAlarmBean);
                    }

                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        Logger.d("deleteAlarm onFailed errorCode= " + errCode + " ;errorMsg=" + errMsg);
                        if (null != callback)
                            callback.onOperationAlarmFailed(errCode, errMsg);
                    }
                });
    }

    /**
     * Sends the full edited alarm under _update_alarm. The bean must carry an alarmId, because the
     * cached entry is matched by it. enqueue gets no response class here, and the CloudResponse
     * content is not read.
     */
    public void updateAlarm(final String deviceId, final AlarmContentBean alarmContentBean, final IOperationAlarmCallback callback) {
        RKDevice device = RKDeviceCenter.getInstance().getDevice(deviceId);
        if(null == device) {
            if (null != callback)
                callback.onOperationAlarmFailed("ERROR_DEVICE_NOT_FOUND","ERROR_DEVICE_NOT_FOUND");
            return;
        }

        // Checked before any request; a missing bean and a missing id both give
        // ERROR_ALARM_IS_INVALID.
        if(null == alarmContentBean || TextUtils.isEmpty(alarmContentBean.getAlarmId())){
            Logger.e("addAlarm AlarmContentBean is null or alarmId is empty so failed " );
            if (null != callback)
                callback.onOperationAlarmFailed("ERROR_ALARM_IS_INVALID","ERROR_ALARM_IS_INVALID");
            return;
        }

        // As in add, a one-off alarm dated today at a time already past moves to tomorrow before
        // it is sent.
        autoDayUp(alarmContentBean);

        String requestJson = new CloudRequestHelper.Builder()
                .setIntent("_update_alarm")
                .setBusinessParams(transform(alarmContentBean))
                .setDeviceId(device.getId())
                .setDeviceType(device.getDevice_type_id())
                .setDomain("com.qualerix.alarm")
                .setVersion("1.0.0")
                .addCommonParams()
                .build()
                .sign()
                .toJsonStr();
        Logger.d("update alarm requestJson = " + requestJson);
        ((PostRequest) HttpRequest.post()
                .url(RKEnvManager.app().getAlarmOrRemindUrl()))
                .jsonStr(requestJson)
                .build()
                .enqueue(new HttpCallback<CloudResponse>() {
                    @Override
                    public void onSucceed(CloudResponse cloudResponse) {
                        Logger.d("update alarm onSucceed .....");
                        // The cached copy takes only repeat and the date and time fields;
                        // repeatType, second and topic changes go to the server but not into the
                        // cache.
                        updateCacheAlarm(deviceId, alarmContentBean);
                        if (null != callback)
                            callback.onOperationAlarmSucceed(alarmMap.get(deviceId));
                        if (null == alarmMap.get(deviceId))
                            return;
                        EventAlarmBean eventAlarmBean = EventAlarmBean.builder()
                                .from(deviceId)
                                .topic(alarmMap.get(deviceId).getTopic())
                                .topicName(alarmMap.get(deviceId).getTopicName())
                                .alarmList(alarmMap.get(deviceId).getAlarmList())
                                .build();
                        EventBus.getDefault().post(eventAlarmBean);
                    }

                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        Logger.d("update alarm onFailed errorCode = " + errCode + " ;errorMsg=" + errMsg);
                        if (null != callback)
                            callback.onOperationAlarmFailed(errCode, errMsg);
                    }
                });
    }

    /**
     * Works on the current device rather than a given id and takes no callback: success shows only
     * as an EventBus event, failure only in the log.
     */
    public void selectAlarmTheme(final int topicId) {
        final RKDevice device = RKDeviceCenter.getInstance().getCurrentDevice();
        if (null == device) {
            Logger.d("current device is null");
            return;
        }

        // topicId is sent as a string business parameter.
        String requestJson = new CloudRequestHelper.Builder()
                .setIntent("update_theme")
                .setDeviceId(device.getId())
                .setDeviceType(device.getDevice_type_id())
                .addBusinessParam("topicId", String.valueOf(topicId))
                .setDomain("com.qualerix.alarm")
                .setVersion("1.0.0")
                .addCommonParams()
                .build()
                .sign()
                .toJsonStr();
        Logger.d("selectAlarmTheme requestJson = " + requestJson);
        ((PostRequest) HttpRequest.post()
                .url(RKEnvManager.app().getAlarmOrRemindUrl()))
                .jsonStr(requestJson)
                .callbackOnUiThread()
                .build()
                .enqueue(AlarmTopic.class, new HttpCallback<AlarmTopic>() {
                    @Override
                    public void onSucceed(AlarmTopic alarmTopic) {
                        Logger.d("getAlarmList onSucceed =" + alarmTopic.toString());
                        // Topic id and name come from the server's AlarmTopic; the alarm list
                        // comes from this device's cache, or is null if none was fetched.
                        EventAlarmBean eventAlarmBean = EventAlarmBean.builder()
                                .from(device.getId())
                                .topic(alarmTopic.getTopicId())
                                .topicName(alarmTopic.getName())
                                .alarmList(null == alarmMap.get(device.getId()) ? null : alarmMap.get(device.getId()).getAlarmList())
                                .build();
                        EventBus.getDefault().post(eventAlarmBean);
                    }

                    @Override
                    public void onFailed(String errCode, String errMsg) {
                        Logger.d("selectAlarmTheme failed, errorCode = " + errCode + ", errorMsg = " + errMsg);
                    }
                });
    }

    /**
     * update cache alarm
     * @param deviceId device id
     * @param alarmContentBean alarm
     */
    private void updateCacheAlarm(String deviceId, AlarmContentBean alarmContentBean) {
        // Returns without change when there is nothing to match: no cached entry for the device,
        // an empty list, or an alarm without an id.
        if (null == alarmContentBean || TextUtils.isEmpty(deviceId)) {
            Logger.e("updateCacheAlarm updateAlarm or deviceId is null");
            return;
        }
        EventAlarmBean old = alarmMap.get(deviceId);
        if (null == old) {
            return;
        }
        List<AlarmContentBean> list = old.getAlarmList();
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        String alarmId = alarmContentBean.getAlarmId();
        if (TextUtils.isEmpty(alarmId)) {
            Logger.e("updateCacheAlarm alarmId is empty");
            return;
        }
        // Only the first bean with a matching id is changed; the loop returns on the first match.
        for (AlarmContentBean bean : list) {
            if (alarmId.equals(bean.getAlarmId())) {
                bean.setRepeat(alarmContentBean.getRepeat());
                bean.setYear(alarmContentBean.getYear());
                bean.setMonth(alarmContentBean.getMonth());
                bean.setDay(alarmContentBean.getDay());
                bean.setHour(alarmContentBean.getHour());
                bean.setMinute(alarmContentBean.getMinute());
                return;
            }
        }
    }

    /**
     * add cache alarm
     * @param deviceId device id
     * @param alarmContentBean alarm
     */
    private void addCacheAlarm(String deviceId, AlarmContentBean alarmContentBean) {
        // Appends only when a list was already fetched for the device. No duplicate-id check is
        // made, so adding the same alarm twice stores it twice.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        EventAlarmBean old = alarmMap.get(deviceId);
        if (null == old) {
            return;
        }
        List<AlarmContentBean> list = old.getAlarmList();
        list.add(alarmContentBean);
    }

    /**
     * delete cache alarm
     * @param deviceId device id
     * @param alarmId alarm id
     */
    private void deleteCacheAlarm(String deviceId, String alarmId) {
        // Both ids are needed to find an entry; an empty one leaves the cache unchanged.
        if (TextUtils.isEmpty(alarmId) || TextUtils.isEmpty(deviceId)) {
            Logger.e("deleteCacheAlarm alarmId or deviceId is empty");
            return;
        }
        EventAlarmBean eventAlarmBean = alarmMap.get(deviceId);
        if (null == eventAlarmBean) {
            Logger.e("deleteCacheAlarm eventAlarmBean is null");
            return;
        }
        List<AlarmContentBean> list = eventAlarmBean.getAlarmList();
        if (CollectionUtils.isEmpty(list)) {
            return;
        }
        // Iterator.remove drops entries during the loop without a ConcurrentModificationException,
        // and every entry with this id is removed, not just the first.
        Iterator<AlarmContentBean> iterator = list.iterator();
        while (iterator.hasNext()) {
            AlarmContentBean bean = iterator.next();
            if (alarmId.equals(bean.getAlarmId())) {
                Logger.d("deleteCacheAlarm alarmId=" + alarmId);
                iterator.remove();
            }
        }
    }

    /**
     * 转换为请求参数
     * @param alarmContentBean alarm bean
     * @return Map
     */
    private HashMap<String, Object> transform(AlarmContentBean alarmContentBean) {
        // add and update check for a null bean first, so they never get null here.
        if (null == alarmContentBean) {
            return null;
        }
        // Eleven bean fields are copied under their own names, with values as the getters return
        // them after autoDayUp.
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("alarmId", alarmContentBean.getAlarmId());
        requestMap.put("year", alarmContentBean.getYear());
        requestMap.put("month", alarmContentBean.getMonth());
        requestMap.put("day", alarmContentBean.getDay());
        requestMap.put("hour", alarmContentBean.getHour());
        requestMap.put("minute", alarmContentBean.getMinute());
        requestMap.put("repeat", alarmContentBean.getRepeat());
        requestMap.put("repeatType", alarmContentBean.getRepeatType());
        requestMap.put("second", alarmContentBean.getSecond());
        requestMap.put("topicId", alarmContentBean.getTopicId());
        requestMap.put("topicName", alarmContentBean.getTopicName());
        return requestMap;
    }

    /**
     * 自动进一天 如果闹钟选择自动 getRepeatType = ""
     * @param alarmContentBean  alarm bean
     */
    private void autoDayUp(AlarmContentBean alarmContentBean) {
        if (null == alarmContentBean) {
            return;
        }
        // One Calendar instance gives today's date and is also the one advanced by a day below, so
        // month and year roll over. Moving from the last day of a month gives day 1 of the next
        // month, and from the last day of the year gives the next year.
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        //get(Calendar.MONTH) 获取到的0开始，表示0月 即一月
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        // Zero in year, month or day means unset and becomes today's value, so a bean holding only
        // hour and minute lands on today.
        if (0 == alarmContentBean.getYear()) {
            alarmContentBean.setYear(currentYear);
        }
        if (0 == alarmContentBean.getMonth()) {
            alarmContentBean.setMonth(currentMonth);
        }
        if (0 == alarmContentBean.getDay()) {
            alarmContentBean.setDay(currentDay);
        }
        // 判断当前天等于选择天，获取用户选择的时间
        if (currentDay == alarmContentBean.getDay() &&
                currentMonth == alarmContentBean.getMonth() &&
                currentYear == alarmContentBean.getYear()) {
            // The time check runs only when the alarm's date is today; alarms dated on any other
            // day are never moved.
            int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
            int currentMinute = calendar.get(Calendar.MINUTE);
            // Times are compared in minutes since midnight, without seconds: a selected 07:30 is
            // 450 and a current 08:05 is 485, so 450 <= 485 and the alarm moves a day. An equal
            // time also moves it. Only a repeatType equal to "" counts as one-off; a null
            // repeatType is left in place, since "".equals(null) is false.
            int selectHour = alarmContentBean.getHour();
            int selectMinute = alarmContentBean.getMinute();
            // 只有不重复的闹钟才 “需要自动进一天”
            if ("".equals(alarmContentBean.getRepeatType()) &&
                    selectHour * 60 + selectMinute <= currentHour * 60 + currentMinute) {
                Logger.w("selectTime < currentTime so day ++ auto");
                // Adding to DAY_OF_MONTH lets Calendar carry into the month and year, which are
                // then read back, adding 1 to the zero-based month.
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                alarmContentBean.setYear(calendar.get(Calendar.YEAR));
                alarmContentBean.setMonth(calendar.get(Calendar.MONTH) + 1);
                alarmContentBean.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            }
        }
    }
}
