/*
 * Nested command structure: type and message at the top, message holding a list of NlpBean
 * entries, each with domain, intent, version, typed slots and untyped params. Every level has
 * setters only. The list uses raw NlpBean, so slot types are not checked.
 */
package com.qualerix.mobile.lib.entity.bean.channel;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

import lombok.Setter;

/**
 * A command given to the speaker as if understood from speech: a list of NLP results.
 */
@Setter
public class NlpMsgBean extends BaseBean {
    private String type;
    private MessageBean message;

    @Setter
    public static class MessageBean extends BaseBean {
        private List<NlpBean> nlp;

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
