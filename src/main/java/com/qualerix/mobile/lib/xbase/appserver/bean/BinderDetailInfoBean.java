/*
 * Carries the full detail for one bindable device type: the brief fields (type, name, new flag,
 * link, BLE prefix, image) plus support, guide, progress steps and error entries. Instances come
 * from the builder or from the package-private all-fields constructor, and every field has a
 * setter for later changes. Lists are stored by reference and not copied, so whoever passed a list
 * in shares it with the bean.
 */
package com.qualerix.mobile.lib.xbase.appserver.bean;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

/**
 * 详情数据
 */

public class BinderDetailInfoBean extends BaseBean {
    private String type;
    private String deviceTypeName;
    private boolean isNew;
    private String linkUrl;
    private String blePrefix;
    private String imageUrl;
    /**
     * 支持功能列表
     */
    private SupportBean support;
    /**
     * 音箱引导块
     */
    private GuideBean guide;
    /**
     * Both lists are null until set, and no getter turns null into an empty list, so callers must
     * check before iterating.
     */
    private List<ProgressesBean> progresses;
    private List<ErrorsBean> errors;

    public void setBlePrefix(String blePrefix) {
        this.blePrefix = blePrefix;
    }

    public void setDeviceTypeName(String deviceTypeName) {
        this.deviceTypeName = deviceTypeName;
    }

    public void setErrors(List<ErrorsBean> errors) {
        this.errors = errors;
    }

    public void setGuide(GuideBean guide) {
        this.guide = guide;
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

    public void setProgresses(List<ProgressesBean> progresses) {
        this.progresses = progresses;
    }

    public void setSupport(SupportBean support) {
        this.support = support;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * This is the only constructor and it is package-private, so there is no no-arg constructor
     * and code outside this package uses builder(). Lists and nested beans are stored as given.
     */
    BinderDetailInfoBean(String type, String deviceTypeName, boolean isNew, String linkUrl, String blePrefix, String imageUrl, SupportBean support, GuideBean guide, List<ProgressesBean> progresses, List<ErrorsBean> errors) {
        this.type = type;
        this.deviceTypeName = deviceTypeName;
        this.isNew = isNew;
        this.linkUrl = linkUrl;
        this.blePrefix = blePrefix;
        this.imageUrl = imageUrl;
        this.support = support;
        this.guide = guide;
        this.progresses = progresses;
        this.errors = errors;
    }

    public static BinderDetailInfoBeanBuilder builder() {
        return new BinderDetailInfoBeanBuilder();
    }

    public String getType() {
        return this.type;
    }

    public String getDeviceTypeName() {
        return this.deviceTypeName;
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

    public SupportBean getSupport() {
        return this.support;
    }

    public GuideBean getGuide() {
        return this.guide;
    }

    /**
     * Returns the stored list itself, so changes made through it are seen by the bean and by
     * anyone else holding that list.
     */
    public List<ProgressesBean> getProgresses() {
        return this.progresses;
    }

    public List<ErrorsBean> getErrors() {
        return this.errors;
    }

    /**
     * Holds pending values until build(); unset references stay null and the new flag stays false.
     */
    public static class BinderDetailInfoBeanBuilder {
        private String type;
        private String deviceTypeName;
        private boolean isNew;
        private String linkUrl;
        private String blePrefix;
        private String imageUrl;
        private SupportBean support;
        private GuideBean guide;
        private List<ProgressesBean> progresses;
        private List<ErrorsBean> errors;

        /**
         * Package-private; code outside the package gets a builder from
         * BinderDetailInfoBean.builder().
         */
        BinderDetailInfoBeanBuilder() {
        }

        public BinderDetailInfoBeanBuilder type(String type) {
            this.type = type;
            return this;
        }

        public BinderDetailInfoBeanBuilder deviceTypeName(String deviceTypeName) {
            this.deviceTypeName = deviceTypeName;
            return this;
        }

        public BinderDetailInfoBeanBuilder isNew(boolean isNew) {
            this.isNew = isNew;
            return this;
        }

        public BinderDetailInfoBeanBuilder linkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
            return this;
        }

        public BinderDetailInfoBeanBuilder blePrefix(String blePrefix) {
            this.blePrefix = blePrefix;
            return this;
        }

        public BinderDetailInfoBeanBuilder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        public BinderDetailInfoBeanBuilder support(SupportBean support) {
            this.support = support;
            return this;
        }

        public BinderDetailInfoBeanBuilder guide(GuideBean guide) {
            this.guide = guide;
            return this;
        }

        /**
         * Keeps the list reference, so changing that list after build() also changes the built
         * bean's list, since both point to it.
         */
        public BinderDetailInfoBeanBuilder progresses(List<ProgressesBean> progresses) {
            this.progresses = progresses;
            return this;
        }

        public BinderDetailInfoBeanBuilder errors(List<ErrorsBean> errors) {
            this.errors = errors;
            return this;
        }

        /**
         * Each call makes a new bean from the current values. Beans built from one builder share
         * its list and nested bean references.
         */
        public BinderDetailInfoBean build() {
            return new BinderDetailInfoBean(type, deviceTypeName, isNew, linkUrl, blePrefix, imageUrl, support, guide, progresses, errors);
        }

        /**
         * Includes the lists and nested beans through their own toString, so the output grows with
         * the list contents.
         */
        @Override
        public String toString() {
            return "BinderDetailInfoBean.BinderDetailInfoBeanBuilder(type=" + this.type + ", deviceTypeName=" + this.deviceTypeName + ", isNew=" + this.isNew + ", linkUrl=" + this.linkUrl + ", blePrefix=" + this.blePrefix + ", imageUrl=" + this.imageUrl + ", support=" + this.support + ", guide=" + this.guide + ", progresses=" + this.progresses + ", errors=" + this.errors + ")";
        }
    }
}
