/*
 * Routes each alarm operation to the cloud or the native helper, choosing per device with
 * AlarmUtil.isSupportCloudAlarm. Apart from listing, which takes a device id, each operation
 * targets RKDeviceCenter's current device and returns after a debug log if that id is empty. Every
 * call passes a null callback, so no result is reported back through this class.
 */
package com.qualerix.mobile.skill.lib;

import android.text.TextUtils;

import com.qualerix.mobile.lib.base.util.Logger;
import com.qualerix.mobile.lib.entity.bean.skill.alarm.AlarmContentBean;
import com.qualerix.mobile.lib.xbase.device.RKDeviceCenter;
import com.qualerix.mobile.skill.lib.util.AlarmUtil;

public class RKAlarmCompatHelper {

    /**
     * volatile so the double-checked creation in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile RKAlarmCompatHelper instance = null;

    private RKAlarmCompatHelper(){}

    public static RKAlarmCompatHelper getInstance(){
        if(instance == null){
            synchronized (RKAlarmCompatHelper.class){
                if(instance == null){
                    instance = new RKAlarmCompatHelper();
                }
            }
        }
        return instance;
    }

    /**
     * The device id goes to the chosen helper without a check here; the native helper fails on an
     * empty id.
     */
    public void getAlarmList(String qualerixId) {
        if (AlarmUtil.isSupportCloudAlarm(qualerixId)) {
            AlarmCloudHelper.getInstance().getAlarmList(qualerixId,null);
        } else {
            AlarmNativeHelper.getInstance().requestList(qualerixId,null);
        }
    }

    /**
     * 添加闹钟
     * @param alarmContentBean 闹钟
     */
    public void addAlarm(AlarmContentBean alarmContentBean ,String repeatType){
        String deviceId = RKDeviceCenter.getInstance().getCurrentDeviceId();
        if (TextUtils.isEmpty(deviceId)){
            Logger.d("current deviceId is empty");
            return;
        }

        if (AlarmUtil.isSupportCloudAlarm(deviceId)){
            //新增闹钟
            AlarmCloudHelper.getInstance().add(deviceId,alarmContentBean,null);
        }else {
            // The native path uses the deprecated add, which keeps only the bean's hour and
            // minute, dates the alarm today or tomorrow from the clock, and takes the repeat
            // string converted by AlarmUtil.getRepeatType.
            AlarmNativeHelper.getInstance().add(deviceId
                    ,alarmContentBean.getHour()
                    ,alarmContentBean.getMinute()
                    ,AlarmUtil.getRepeatType(repeatType)
                    ,null);
        }
    }

    /**
     * 删除闹钟
     * @param alarmContentBean 闹钟
     */
    public void deleteAlarm(AlarmContentBean alarmContentBean){
        if (alarmContentBean == null){
            Logger.d("alarmContentBean is null");
            return;
        }

        String deviceId = RKDeviceCenter.getInstance().getCurrentDeviceId();
        if (TextUtils.isEmpty(deviceId)){
            Logger.d("current deviceId is empty");
            return;
        }

        // Cloud deletion identifies the alarm by id, while native deletion sends the bean's time
        // fields and repeat for the device to match.
        if (AlarmUtil.isSupportCloudAlarm(deviceId)){
            AlarmCloudHelper.getInstance().deleteAlarm(deviceId,alarmContentBean.getAlarmId(),null);
        }else {
            AlarmNativeHelper.getInstance().delete(deviceId,alarmContentBean,null);
        }
    }


    /**
     * 更新闹钟
     * @param oldAlarmContentBean 原闹钟
     * @param hour 新时
     * @param minute 新分
     * @param repeat 新的重复设置
     */
    public void updateAlarm(AlarmContentBean oldAlarmContentBean, int hour, int minute, String repeat){

        String deviceId = RKDeviceCenter.getInstance().getCurrentDeviceId();
        if (TextUtils.isEmpty(deviceId)){
            Logger.d("current deviceId is empty");
            return;
        }

        // The cloud path edits the caller's bean in place before sending it, so the caller sees
        // the new hour, minute and repeat afterwards.
        if (AlarmUtil.isSupportCloudAlarm(deviceId)){
            oldAlarmContentBean.setHour(hour);
            oldAlarmContentBean.setMinute(minute);
            oldAlarmContentBean.setRepeat(repeat);

            AlarmCloudHelper.getInstance().updateAlarm(deviceId,oldAlarmContentBean,null);
        }else {

            // The native path clones the bean so the original keeps the old time the device uses
            // to find the alarm, while the clone carries the new values; repeatType is derived
            // from repeat on the clone only.
            AlarmContentBean newAlarmContentBean = (AlarmContentBean) oldAlarmContentBean.clone();
            newAlarmContentBean.setHour(hour);
            newAlarmContentBean.setMinute(minute);
            newAlarmContentBean.setRepeat(repeat);
            newAlarmContentBean.setRepeatType(AlarmUtil.getRepeatType(repeat));

            AlarmNativeHelper.getInstance().update(deviceId,oldAlarmContentBean,newAlarmContentBean,null);
        }
    }

    /**
     * 更改闹钟主题
     * @param themeId id
     */
    public void selectAlarmTopic(int themeId){
        String deviceId = RKDeviceCenter.getInstance().getCurrentDeviceId();
        if (TextUtils.isEmpty(deviceId)){
            Logger.d("current deviceId is empty");
            return;
        }

        if (AlarmUtil.isSupportCloudAlarm(deviceId)){
            // The cloud theme call takes no device id; on the native path, selectTheme reads the
            // current device itself.
            AlarmCloudHelper.getInstance().selectAlarmTheme(themeId);
        }else {
            AlarmNativeHelper.getInstance().selectTheme(themeId,null);
        }
    }

}
