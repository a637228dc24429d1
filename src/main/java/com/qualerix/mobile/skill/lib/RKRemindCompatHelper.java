/*
 * Chooses between the cloud and native reminder helpers per device, using the same cloud-support
 * check as alarms, and passes a null callback to each.
 */
package com.qualerix.mobile.skill.lib;

import com.qualerix.mobile.lib.entity.bean.skill.alarm.AlarmContentBean;
import com.qualerix.mobile.skill.lib.util.AlarmUtil;

public class RKRemindCompatHelper {

    private static volatile RKRemindCompatHelper instance = null;

    private RKRemindCompatHelper(){}

    public static RKRemindCompatHelper getInstance(){
        if(instance == null){
            synchronized (RKRemindCompatHelper.class){
                if(instance == null){
                    instance = new RKRemindCompatHelper();
                }
            }
        }
        return instance;
    }

    public void queryRemindList(String qualerixId){
        // The device id reaches whichever helper is chosen without a check here.
        if (AlarmUtil.isSupportCloudAlarm(qualerixId)){
            RemindCloudHelper.getInstance().getRemindList(qualerixId, null);
        }else {
            RemindNativeHelper.getInstance().requestRemindList(qualerixId,null);
        }
    }

    /**
     * 删除提醒事件
     * @param alarmContentBean alarmContentBean
     */
    public void deleteRemind(String qualerixId, AlarmContentBean alarmContentBean){
        // Cloud deletion needs only the alarm id, while native deletion receives the whole bean.
        if (AlarmUtil.isSupportCloudAlarm(qualerixId)){
            RemindCloudHelper.getInstance()
                    .deleteRemind(qualerixId,alarmContentBean.getAlarmId(),null);
        }else {
            RemindNativeHelper.getInstance().deleteRemind(qualerixId,alarmContentBean,null);
        }
    }

}
