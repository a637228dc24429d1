/*
 * Mutable night mode settings with hand-written getters and setters. action, startTime and endTime
 * are independent strings. Nothing here checks the time format or that start comes before end, so
 * a span such as 23:30 to 06:00 is stored as given.
 */
package com.qualerix.mobile.lib.entity.bean.device;

import com.qualerix.mobile.lib.entity.BaseBean;

/** Night mode: "open"/"close" and the time span, e.g. "22:00" to "07:00". */
public class NightModeBean extends BaseBean {
    private String action;
    private String startTime;
    private String endTime;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
