/*
 * Bean of four strings and an int, filled by Gson or the setters and read through the getters.
 */
package com.qualerix.mobile.lib.entity.bean.skill;

import com.google.gson.annotations.SerializedName;
import com.qualerix.mobile.lib.entity.BaseBean;

public class AlarmResponseBean extends BaseBean {

    /**
     * Held as text, not a boolean, so any value passes through unparsed.
     */
    private String isH5;
    /**
     * The JSON key title fills info; the accessors keep the field's name.
     */
    @SerializedName(value = "title")
    private String info;
    /**
     * Stays 0 when the key is absent.
     */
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
     public String getIsH5() {return isH5;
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
