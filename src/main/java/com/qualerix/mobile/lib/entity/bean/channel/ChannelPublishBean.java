/*
 * Outgoing command assembled through its Builder, where several alias methods write the same
 * field, so the alias called last wins. isInvalid checks deviceId and msgTopic only, so msgText
 * may be empty. After build, deviceTypeId is the one field with a setter.
 */
package com.qualerix.mobile.lib.entity.bean.channel;

import android.text.TextUtils;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * A command for one speaker: its id (type filled from the device list when empty), the topic and
 * the text. Callers name the same slot several ways: to = deviceId; topic/action/namespace = topic;
 * text/msgText/content/data = text.
 */
public class ChannelPublishBean extends BaseBean {
    private String deviceId;
    private String deviceTypeId;
    private String msgTopic;
    private String msgText;

    public static Builder builder() {
        return new Builder();
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceTypeId() {
        return deviceTypeId;
    }

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public String getMsgTopic() {
        return msgTopic;
    }

    public String getMsgText() {
        return msgText;
    }

    public boolean isInvalid() {
        // isEmpty treats null and "" alike. For example, topic "volume" with deviceId "" is
        // invalid, while a missing text is still accepted.
        return TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(msgTopic);
    }

    public static class Builder {
        /**
         * One instance per builder, returned by build without copying.
         */
        private final ChannelPublishBean bean = new ChannelPublishBean();

        public Builder deviceId(String deviceId) {
            bean.deviceId = deviceId;
            return this;
        }

        /**
         * Writes the same field as deviceId, so to("d1").deviceId("d2") leaves "d2".
         */
        public Builder to(String deviceId) {
            return deviceId(deviceId);
        }

        public Builder deviceTypeId(String deviceTypeId) {
            bean.deviceTypeId = deviceTypeId;
            return this;
        }

        public Builder topic(String topic) {
            bean.msgTopic = topic;
            return this;
        }

        /**
         * action and namespace both write msgTopic through topic.
         */
        public Builder action(String topic) {
            return topic(topic);
        }

        public Builder namespace(String topic) {
            return topic(topic);
        }

        public Builder text(String text) {
            bean.msgText = text;
            return this;
        }

        /**
         * msgText, content and data all delegate to text, so text("a").data("b") leaves "b".
         */
        public Builder msgText(String text) {
            return text(text);
        }

        public Builder content(String text) {
            return text(text);
        }

        public Builder data(String text) {
            return text(text);
        }

        public ChannelPublishBean build() {
            return bean;
        }
    }
}
