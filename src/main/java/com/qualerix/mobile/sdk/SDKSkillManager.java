/*
 * Holds one helper each for device alarms, device reminders, cloud alarms and cloud reminders, all
 * created in the constructor. Each accessor returns the same helper instance on every call and
 * rebuilds it only if its field is null, so callers never get null.
 */
package com.qualerix.mobile.sdk;

/**
 * Description: SDK 技能包装类（闹铃、提醒；设备端与云端）
 */
public final class SDKSkillManager {

    private SDKSkillAlarmHelper alarmHelper;
    private SDKSkillRemindHelper remindHelper;
    private SDKSkillCloudAlarmHelper cloudAlarmHelper;
    private SDKSkillCloudRemindHelper cloudRemindHelper;

    /**
     * Package-private, so only code in com.qualerix.mobile.sdk can create the manager.
     */
    SDKSkillManager() {
        alarmHelper = new SDKSkillAlarmHelper();
        remindHelper = new SDKSkillRemindHelper();
        cloudAlarmHelper = new SDKSkillCloudAlarmHelper();
        cloudRemindHelper = new SDKSkillCloudRemindHelper();
    }

    /**
     * 设备端闹铃相关API
     */
    public SDKSkillAlarmHelper alarm() {
        if (alarmHelper == null) {
            alarmHelper = new SDKSkillAlarmHelper();
        }
        return alarmHelper;
    }

    /**
     * 设备端提醒相关API
     */
    public SDKSkillRemindHelper remind() {
        if (remindHelper == null) {
            remindHelper = new SDKSkillRemindHelper();
        }
        return remindHelper;
    }

    /**
     * 云端闹铃相关API
     */
    public SDKSkillCloudAlarmHelper cloudAlarm() {
        if (cloudAlarmHelper == null) {
            cloudAlarmHelper = new SDKSkillCloudAlarmHelper();
        }
        return cloudAlarmHelper;
    }

    /**
     * 云端提醒相关API
     */
    public SDKSkillCloudRemindHelper cloudRemind() {
        if (cloudRemindHelper == null) {
            cloudRemindHelper = new SDKSkillCloudRemindHelper();
        }
        return cloudRemindHelper;
    }
}
