/*
 * Carries the summary of one bindable device type for a list view: type name, binder type, new
 * flag, link, image URL and BLE prefix. Instances come from the builder or, inside this package,
 * from the all-fields constructor. After that, any field can still be changed through its setter.
 */
package com.qualerix.mobile.lib.xbase.appserver.bean;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * 音箱视图列表数据
 */

public class BinderBriefInfoBean extends BaseBean {
    private String deviceTypeName;
    private String binderType;
    private boolean isNew;
    private String linkUrl;
    private String blePrefix;
    private String imageUrl;

    public void setBinderType(String binderType) {
        this.binderType = binderType;
    }

    public void setBlePrefix(String blePrefix) {
        this.blePrefix = blePrefix;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    /**
     * This is the only constructor and it is package-private, so the class has no no-arg
     * constructor and code outside this package gets instances through builder().
     */
    BinderBriefInfoBean(String deviceTypeName, String binderType, boolean isNew, String linkUrl, String blePrefix, String imageUrl) {
        this.deviceTypeName = deviceTypeName;
        this.binderType = binderType;
        this.isNew = isNew;
        this.linkUrl = linkUrl;
        this.blePrefix = blePrefix;
        this.imageUrl = imageUrl;
    }

    public static BinderBriefInfoBeanBuilder builder() {
        return new BinderBriefInfoBeanBuilder();
    }

    public String getDeviceTypeName() {
        return this.deviceTypeName;
    }

    public String getBinderType() {
        return this.binderType;
    }

    public boolean isNew() {
        return this.isNew;
    }

    public String getLinkUrl() {
        return this.linkUrl;
    }

    public String getBlePrefix() {
        return this.blePrefix;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    /**
     * Collects values one call at a time and hands them to the bean constructor in build(). Fields
     * that are not set stay null, and the new flag stays false.
     */
    public static class BinderBriefInfoBeanBuilder {
        private String deviceTypeName;
        private String binderType;
        private boolean isNew;
        private String linkUrl;
        private String blePrefix;
        private String imageUrl;

        /**
         * Package-private; code outside the package gets a builder from
         * BinderBriefInfoBean.builder().
         */
        BinderBriefInfoBeanBuilder() {
        }

        public BinderBriefInfoBeanBuilder deviceTypeName(String deviceTypeName) {
            this.deviceTypeName = deviceTypeName;
            return this;
        }

        public BinderBriefInfoBeanBuilder binderType(String binderType) {
            this.binderType = binderType;
            return this;
        }

        public BinderBriefInfoBeanBuilder isNew(boolean isNew) {
            this.isNew = isNew;
            return this;
        }

        public BinderBriefInfoBeanBuilder linkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
            return this;
        }

        public BinderBriefInfoBeanBuilder blePrefix(String blePrefix) {
            this.blePrefix = blePrefix;
            return this;
        }

        public BinderBriefInfoBeanBuilder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        /**
         * Each call makes a fresh bean from the builder's current values, so one builder can make
         * several beans, and later builder calls do not change beans already built.
         */
        public BinderBriefInfoBean build() {
            return new BinderBriefInfoBean(deviceTypeName, binderType, isNew, linkUrl, blePrefix, imageUrl);
        }

        /**
         * Describes the builder's pending values, not a built bean.
         */
        @Override
        public String toString() {
            return "BinderBriefInfoBean.BinderBriefInfoBeanBuilder(deviceTypeName=" + this.deviceTypeName + ", binderType=" + this.binderType + ", isNew=" + this.isNew + ", linkUrl=" + this.linkUrl + ", blePrefix=" + this.blePrefix + ", imageUrl=" + this.imageUrl + ")";
        }
    }
}
