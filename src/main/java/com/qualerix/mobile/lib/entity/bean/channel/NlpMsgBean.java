package com.qualerix.mobile.lib.entity.bean.channel;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

import lombok.Setter;

/** An NLP message for a skill on the device: type "nlp" and the intents to run. */
@Setter
public class NlpMsgBean extends BaseBean {
    private String type;
    private MessageBean message;

    @Setter
    public static class MessageBean extends BaseBean {
        private List<NlpBean> nlp;

        /** One intent of a skill domain, with its slots (of type T) and params. */
        @Setter
        public static class NlpBean<T> extends BaseBean {
            private String domain;
            private String intent;
            private String version;
            private T slots;
            private Object params;
        }
    }
}
