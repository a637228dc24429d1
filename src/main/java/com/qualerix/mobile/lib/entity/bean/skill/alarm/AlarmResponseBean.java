/*
 * Holds an alarm skill's reply as plain Gson-mapped fields with bare accessors. isH5 is kept as a
 * string rather than a boolean, and topic is an int stored beside its name.
 */
package com.qualerix.mobile.lib.entity.bean.skill.alarm;

import com.google.gson.annotations.SerializedName;
import com.qualerix.mobile.lib.entity.BaseBean;

public class AlarmResponseBean extends BaseBean {

    private String isH5;
    /**
     * The JSON key title fills this field, so getInfo returns the reply's title.
     */
    @SerializedName("title")
    private String info;
    private int topic;
    private String topicName;
    private String domain;

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setIsH5(String isH5) {
        this.isH5 = isH5;
    }

    public void setTopic(int topic) {
        this.topic = topic;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getIsH5() {
        return isH5;
    }

    public String getInfo() {
        return info;
    }

    public int getTopic() {
        return topic;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getDomain() {
        return domain;
    }
}
