/*
 * Holds one feedback entry: a type, the content text, and free-form account, device, app and phone
 * info strings. It can be made empty and filled by setters, made with all six values at once, or
 * assembled through the builder, which calls the all-values constructor.
 */
package com.qualerix.mobile.lib.xbase.appserver.bean;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * 建议和反馈 实体类
 */

public class FeedbackModel extends BaseBean {
    private String type;
    private String content;
    private String accountInfo;
    private String deviceInfo;
    private String appInfo;
    private String phoneInfo;

    public void setAccountInfo(String accountInfo) {
        this.accountInfo = accountInfo;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setPhoneInfo(String phoneInfo) {
        this.phoneInfo = phoneInfo;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static FeedbackModelBuilder builder() {
        return new FeedbackModelBuilder();
    }

    /**
     * Leaves every field null, for code that fills the model through setters.
     */
    public FeedbackModel() {
    }

    /**
     * The argument order is type, content, accountInfo, deviceInfo, appInfo, phoneInfo. All six
     * are Strings, so swapped arguments compile without error; the builder's named methods avoid
     * that.
     */
    public FeedbackModel(String type, String content, String accountInfo, String deviceInfo, String appInfo, String phoneInfo) {
        this.type = type;
        this.content = content;
        this.accountInfo = accountInfo;
        this.deviceInfo = deviceInfo;
        this.appInfo = appInfo;
        this.phoneInfo = phoneInfo;
    }

    public String getType() {
        return this.type;
    }

    public String getContent() {
        return this.content;
    }

    public String getAccountInfo() {
        return this.accountInfo;
    }

    public String getDeviceInfo() {
        return this.deviceInfo;
    }

    public String getAppInfo() {
        return this.appInfo;
    }

    public String getPhoneInfo() {
        return this.phoneInfo;
    }

    /**
     * Every field starts null and changes only through its named method. build() passes the values
     * to the public constructor in that constructor's order.
     */
    public static class FeedbackModelBuilder {
        private String type;
        private String content;
        private String accountInfo;
        private String deviceInfo;
        private String appInfo;
        private String phoneInfo;

        FeedbackModelBuilder() {
        }

        public FeedbackModelBuilder type(String type) {
            this.type = type;
            return this;
        }

        public FeedbackModelBuilder content(String content) {
            this.content = content;
            return this;
        }

        public FeedbackModelBuilder accountInfo(String accountInfo) {
            this.accountInfo = accountInfo;
            return this;
        }

        public FeedbackModelBuilder deviceInfo(String deviceInfo) {
            this.deviceInfo = deviceInfo;
            return this;
        }

        public FeedbackModelBuilder appInfo(String appInfo) {
            this.appInfo = appInfo;
            return this;
        }

        public FeedbackModelBuilder phoneInfo(String phoneInfo) {
            this.phoneInfo = phoneInfo;
            return this;
        }

        /**
         * Each call gives a new model from the current values, so one builder can produce several
         * models.
         */
        public FeedbackModel build() {
            return new FeedbackModel(type, content, accountInfo, deviceInfo, appInfo, phoneInfo);
        }

        /**
         * Shows the builder's pending values, which helps when logging a half-filled builder.
         */
        @Override
        public String toString() {
            return "FeedbackModel.FeedbackModelBuilder(type=" + this.type + ", content=" + this.content + ", accountInfo=" + this.accountInfo + ", deviceInfo=" + this.deviceInfo + ", appInfo=" + this.appInfo + ", phoneInfo=" + this.phoneInfo + ")";
        }
    }
}
