package com.qualerix.mobile.lib.entity.bean.channel;

import android.text.TextUtils;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

/**
 * A message to publish to a device on the channel: the device (and its type), the message topic
 * and the message text.
 */
@Getter
@Builder(builderClassName = "Builder")
public class ChannelPublishBean extends BaseBean {
    private String deviceId;
    @Setter
    private String deviceTypeId;
    private String msgTopic;
    private String msgText;

    /** No device or no topic: nothing can be sent. */
    public boolean isInvalid() {
        return TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(msgTopic);
    }

    /** The builder's other names: to = deviceId; topic, namespace, action = msgTopic; text, data, content = msgText. */
    public static class Builder {
        public Builder to(String to) {
            return deviceId(to);
        }

        public Builder topic(String topic) {
            return msgTopic(topic);
        }

        public Builder namespace(String namespace) {
            return msgTopic(namespace);
        }

        public Builder action(String action) {
            return msgTopic(action);
        }

        public Builder text(String text) {
            return msgText(text);
        }

        public Builder data(String data) {
            return msgText(data);
        }

        public Builder content(String content) {
            return msgText(content);
        }
    }
}
