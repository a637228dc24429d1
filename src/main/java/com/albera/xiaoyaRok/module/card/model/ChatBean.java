/*
 * Holds one chat card as a mutable bean: a numeric card id, type and app id strings, a template
 * string alongside an untyped templateObject, a nested feedback holder with voice text and an
 * untyped voiceUrl, a Date timestamp and a flag for showing the time. Every field starts at its
 * Java default (0, null or false) until its setter runs, and toString prints every field.
 */
package com.albera.xiaoyaRok.module.card.model;

import com.albera.xiaoyaRok.annotation.NotProguard;

import java.util.Date;

@NotProguard
public class ChatBean {
    private int cardId;
    private String type;
    private String template;
    private FeedbackBean feedback;
    private String appid;
    /**
     * Typed as Object, so callers must cast it back to whatever type was passed to
     * setTemplateObject.
     */
    private Object templateObject;
    private Date timeStamp;
    private boolean isShowTime;

    @NotProguard
    public static class FeedbackBean {
        private String voice;
        /**
         * Object rather than String, unlike voice, so its runtime type is whatever setVoiceUrl
         * received.
         */
        private Object voiceUrl;

        public Object getVoiceUrl() {
            return voiceUrl;
        }

        public void setVoiceUrl(Object voiceUrl) {
            this.voiceUrl = voiceUrl;
        }

        public String getVoice() {
            return voice;
        }

        public void setVoice(String voice) {
            this.voice = voice;
        }
    }

    public int getCardId() {
        return cardId;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public FeedbackBean getFeedback() {
        return feedback;
    }

    public void setFeedback(FeedbackBean feedback) {
        this.feedback = feedback;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public Object getTemplateObject() {
        return templateObject;
    }

    public void setTemplateObject(Object templateObject) {
        this.templateObject = templateObject;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    /**
     * The accessors are named isShowTime and setShowTime, so bean-style tools see a boolean
     * property called showTime rather than the field name.
     */
    public boolean isShowTime() {
        return isShowTime;
    }

    public void setShowTime(boolean showTime) {
        isShowTime = showTime;
    }

    @Override
    public String toString() {
        // The flag is labelled shouldShowTime here, which matches neither the field name nor the
        // accessor names.
        return "ChatBean{" +
                "cardId=" + cardId +
                ", type='" + type + '\'' +
                ", template='" + template + '\'' +
                ", feedback=" + feedback +
                ", appid='" + appid + '\'' +
                ", templateObject=" + templateObject +
                ", timeStamp=" + timeStamp +
                ", shouldShowTime=" + isShowTime +
                '}';
    }
}
