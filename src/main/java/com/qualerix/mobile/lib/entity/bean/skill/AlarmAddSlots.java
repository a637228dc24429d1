/*
 * Bean of four strings and one boolean with getters and setters, mapped to JSON by Gson.
 */
package com.qualerix.mobile.lib.entity.bean.skill;

import com.google.gson.annotations.SerializedName;
import com.qualerix.mobile.lib.entity.BaseBean;

public class AlarmAddSlots extends BaseBean {

    /**
     * Capitalized field names let Gson's default naming use keys spelled the same way, such as
     * PleaseHelpMe and DateTime.
     */
    private String PleaseHelpMe;
    private String SetUp;
    private String DateTime;
    private String Alarm;
    /**
     * This field has no annotation, so its key is isPhone; a missing key leaves it false.
     */
    private boolean isPhone;
    /**
     * Renames only this field, to a capitalized key like the others.
     */
    @SerializedName(value = "RemindContent")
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

    /**
     * Named by putting "is" before the field name; Gson reads the field itself, not this method.
     */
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
