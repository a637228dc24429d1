/*
 * Holds the slot values of an alarm-adding request as a plain Gson-mapped bean. Each field has a
 * bare getter and setter, with no checks or defaults.
 */
package com.qualerix.mobile.lib.entity.bean.skill.alarm;

import com.google.gson.annotations.SerializedName;
import com.qualerix.mobile.lib.entity.BaseBean;

public class AlarmAddSlots extends BaseBean {

    /**
     * Under Gson's default naming, these capitalised fields map to JSON keys spelled exactly as
     * declared, such as PleaseHelpMe and DateTime.
     */
    private String PleaseHelpMe;
    private String SetUp;
    private String DateTime;
    private String Alarm;
    private boolean isPhone;
    /**
     * The annotation reads and writes the key RemindContent, while the Java field keeps its
     * lower-case name.
     */
    @SerializedName("RemindContent")
    private String remindContent;

    public String getPleaseHelpMe() {
        return PleaseHelpMe;
    }

    public void setPleaseHelpMe(String pleaseHelpMe) {
        PleaseHelpMe = pleaseHelpMe;
    }

    public String getSetUp() {
        return SetUp;
    }

    public void setSetUp(String setUp) {
        SetUp = setUp;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        DateTime = dateTime;
    }

    public String getAlarm() {
        return Alarm;
    }

    public void setAlarm(String alarm) {
        Alarm = alarm;
    }

    public boolean isIsPhone() {
        return isPhone;
    }

    public void setIsPhone(boolean isPhone) {
        this.isPhone = isPhone;
    }

    public String getRemindContent() {
        return remindContent;
    }

    public void setRemindContent(String remindContent) {
        this.remindContent = remindContent;
    }
}
