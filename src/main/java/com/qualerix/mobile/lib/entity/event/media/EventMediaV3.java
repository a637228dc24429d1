/*
 * A remote-channel media event whose type is fixed to "Media" by default, with app id, version,
 * event name and a MediaEventTemplate object. The nested Builder fills the fields of one
 * EventMediaV3 in place and hands back that same object. Its from and to values go straight into
 * fields inherited from RCBaseBean.
 */
package com.qualerix.mobile.lib.entity.event.media;

import com.google.gson.annotations.Expose;
import com.qualerix.mobile.lib.entity.bean.media.v3.template.MediaEventTemplate;
import com.qualerix.mobile.lib.entity.bean.remotechannel.RCBaseBean;

public class EventMediaV3 extends RCBaseBean {

    /**
     * Defaults to "Media", and the Builder offers no way to change it; only setType does.
     */
    private String type = "Media";

    private String appid;

    private String version;

    private String event;

    /**
     * The string template and the object templateBean are separate fields. The Builder's
     * template() fills only templateBean, so template stays null unless setTemplate is called.
     */
    private String template;

    @Expose
    private MediaEventTemplate templateBean;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public MediaEventTemplate getTemplateBean() {
        return templateBean;
    }

    public void setTemplateBean(MediaEventTemplate templateBean) {
        this.templateBean = templateBean;
    }

    public static class Builder {
        /**
         * The builder wraps a single instance created up front, and build() returns that same
         * object rather than a copy. Calling build() twice gives the same event, and any setter
         * called after build() changes the event already returned.
         */
        private EventMediaV3 mediaEventV3 = new EventMediaV3();

        public Builder event(String event) {
            this.mediaEventV3.event = event;
            return this;
        }

        public Builder appid(String appid) {
            this.mediaEventV3.appid = appid;
            return this;
        }

        public Builder version(String version) {
            this.mediaEventV3.version = version;
            return this;
        }

        public Builder template(MediaEventTemplate template) {
            this.mediaEventV3.templateBean = template;
            return this;
        }

        /**
         * from and to are set directly on fields inherited from RCBaseBean, not through setters.
         */
        public Builder from(String from) {
            this.mediaEventV3.from = from;
            return this;
        }

        public Builder to(String to) {
            this.mediaEventV3.to = to;
            return this;
        }

        public EventMediaV3 build() {
            return this.mediaEventV3;
        }
    }

    @Override
    public String toString() {
        // The "template" label shows templateBean, not the raw template string. from and to are
        // left out.
        return "EventMediaV3{" +
                "type='" + type + '\'' +
                ", appid='" + appid + '\'' +
                ", version='" + version + '\'' +
                ", event='" + event + '\'' +
                ", template='" + templateBean + '\'' +
                '}';
    }
}
