/*
 * Fetches and deletes a device's reminders through the cloud alarm/remind endpoint, keeping the
 * last fetched list per device in memory. getRemindList stores its result in remindMap keyed by
 * deviceId. After a successful delete, deleteRemind removes the reminder from that cached list and
 * reports the trimmed list. Both build a signed JSON body with CloudRequestHelper, POST it, notify
 * the optional callback and post an EventRemindBean on the default EventBus. A successful
 * getRemindList for the device must come first, or deleteRemind reports a null list.
 */
package com.qualerix.mobile.skill.lib;

import android.text.TextUtils;

import com.qualerix.mobile.lib.base.http.HttpRequest;
import com.qualerix.mobile.lib.base.http.callback.HttpCallback;
import com.qualerix.mobile.lib.base.util.CollectionUtils;
import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.device.RKDevice;
import com.qualerix.mobile.lib.entity.bean.skill.alarm.AlarmContentBean;
import com.qualerix.mobile.lib.entity.bean.skill.cloud.AlarmAddData;
import com.qualerix.mobile.lib.entity.event.skill.EventRemindBean;
import com.qualerix.mobile.lib.xbase.cloudservices.CloudRequestHelper;
import com.qualerix.mobile.lib.xbase.device.RKDeviceCenter;
import com.qualerix.mobile.lib.xbase.env.RKEnvManager;
import com.qualerix.mobile.skill.lib.callback.IOperationRemindCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RemindCloudHelper {

    /**
     * The last successful query result per deviceId. A later query for the same device replaces
     * the entry, and deleteCacheAlarm edits the stored list in place.
     */
    private Map<String,EventRemindBean> remindMap;

    private static volatile RemindCloudHelper mInstance;

    private RemindCloudHelper(){
        remindMap = new HashMap<>();
    }

    /**
     * Double-checked lazy singleton. It is package-private, so outside callers reach it through
     * RKSkillManager.remindCloud().
     */
    static RemindCloudHelper getInstance(){
        if (mInstance == null){
            synchronized (RemindCloudHelper.class){
                if (mInstance == null){
                    mInstance = new RemindCloudHelper();
                }
            }
        }
        return mInstance;
    }

    public void getRemindList(final String deviceId, final IOperationRemindCallback callback){
        RKDevice device = RKDeviceCenter.getInstance().getDevice(deviceId);
        // An unknown device ends the call with only a log line; the callback is never invoked.
        if (device == null){
            Logger.d("device = "+deviceId+" is null");
            return;
        }
        // The query carries no business params. deleteRemind uses the same device id, device type,
        // domain and version, changing only the intent and business params.
        final String requestJson = new CloudRequestHelper.Builder()
                .setIntent(SkillConstant.Intent.QUERY_REMIND)//查询提醒
                .setDeviceId(device.getId())
                .setDeviceType(device.getDevice_type_id())
                .setDomain(SkillConstant.ALARM_DOMAIN)
                .setBusinessParams(null)
                .setVersion("1.0.0")
                .addCommonParams()
                .build().sign().toJsonStr();

        Logger.d("getRemindList requestJson = "+requestJson);

        HttpRequest.post().url(RKEnvManager.app().getAlarmOrRemindUrl())
                .jsonStr(requestJson)
                .callbackOnUiThread()
                .build().enqueue(EventRemindBean.class, new HttpCallback() {

            @Override
            public void onSucceed(Object obj) {

                EventRemindBean bean = (EventRemindBean) obj;
                handleRemindList(bean);
            }

            public void handleRemindList(EventRemindBean bean){
                Logger.d("getRemindList onSucceed = "+bean.toString());
                // The bean is stamped with the requested deviceId before caching, so the event
                // built below carries the device it came from.
                bean.setFrom(deviceId);

                // Replaces any earlier list cached for this device.
                remindMap.put(deviceId,bean);
                if(callback != null){
                    callback.onOperationRemindSucceed(bean);
                }
                // The event is a fresh bean with only the device and the remind list, posted after
                // the callback has run.
                EventRemindBean remindBean = EventRemindBean.builder().from(bean.getFrom())
                        .remindList(bean.getRemindList()).build();

                EventBus.getDefault().post(remindBean);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {

                Logger.d("getRemindList failed, errorCode = " + errorCode + ", errorMsg = " + errorMsg);
                if(callback != null){
                    callback.onOperationRemindFailed(errorCode, errorMsg);
                }

            }
        });
    }

    public void deleteRemind(final String deviceId, final String remindId, final IOperationRemindCallback callback){

        // When the device is unknown or remindId is empty, the method returns without calling the
        // callback.
        RKDevice device = RKDeviceCenter.getInstance().getDevice(deviceId);
        if (device == null){
            Logger.e("deleteRemind device is null so failed ");
            return;
        }
        if(TextUtils.isEmpty(remindId)){
            Logger.e("deleteRemind remindId is empty so failed ");
            return;
        }
        // The remind id is sent as a business param under the alarmId key, with the cancel-remind
        // intent from SkillConstant.
        String requestJson = new CloudRequestHelper.Builder()
                .setIntent(SkillConstant.Intent.QUERY_CANCEL)
                .addBusinessParam(SkillConstant.Key.ALARM_ID,remindId)
                .setDeviceId(device.getId())
                .setDeviceType(device.getDevice_type_id())
                .setDomain(SkillConstant.ALARM_DOMAIN)
                .setVersion("1.0.0")
                .addCommonParams()
                .build().sign().toJsonStr();

        // Unlike getRemindList, this request does not ask for UI-thread callbacks. The
        // AlarmAddData result is not read beyond the cast.
        HttpRequest.post().url(RKEnvManager.app().getAlarmOrRemindUrl())
                .jsonStr(requestJson)
                .build().enqueue(AlarmAddData.class, new HttpCallback() {

            @Override
            public void onSucceed(Object result) {
                AlarmAddData bean = (AlarmAddData) result;
                handleDeleteRemind(bean);
            }

            public void handleDeleteRemind(AlarmAddData bean){

                // The cache is trimmed before the event is built, so the reported list already
                // lacks the deleted reminder.
                deleteCacheAlarm(deviceId,remindId);

                // If getRemindList never succeeded for this device, there is no cached entry and
                // the remind list is left null.
                EventRemindBean cachedBean = remindMap.get(deviceId);
                EventRemindBean eventRemindBean = EventRemindBean.builder().from(deviceId)
                        .remindList(cachedBean == null ? null : cachedBean.getRemindList()).build();

                if(callback != null){
                    callback.onOperationRemindSucceed(eventRemindBean);
                }

                EventBus.getDefault().post(eventRemindBean);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Logger.d("deleteRemind onFailed errorCode= "+errorCode+" ;errorMsg="+errorMsg);

                if(callback != null){
                    callback.onOperationRemindFailed(errorCode, errorMsg);
                }
            }
        });

    }

    /**
     * Removes every entry whose alarmId equals remindId from the cached list for deviceId. Empty
     * ids, a cache miss or an empty list leave the cache untouched.
     */
    private void deleteCacheAlarm(String deviceId, String remindId) {
        if (TextUtils.isEmpty(remindId) || TextUtils.isEmpty(deviceId)) {
            Logger.e("deleteCacheAlarm alarmId or deviceId is empty");
            return;
        }
        EventRemindBean eventAlarmBean = remindMap.get(deviceId);
        if (eventAlarmBean == null) {
            Logger.e("deleteCacheAlarm eventAlarmBean is null");
            return;
        }
        List<AlarmContentBean> alarmList = eventAlarmBean.getRemindList();
        if (!CollectionUtils.isEmpty(alarmList)) {
            //获取迭代器
            Iterator<AlarmContentBean> iterator = alarmList.iterator();
            // Removing through the iterator avoids the ConcurrentModificationException that list
            // removal inside a for-each loop would raise. Several entries with the same id are all
            // removed.
            while (iterator.hasNext()) {
                AlarmContentBean alarm = iterator.next();
                if (remindId.equals(alarm.getAlarmId())) {
                    Logger.d("deleteCacheRemind remindId=" + remindId);
                    iterator.remove();
                }
            }
        }
    }
}
