/*
 * Describes one entry of a settings index: a name, an icon URL, a link URL, a type and a new-item
 * flag. Instances come from builder(). The nested Builder collects values through chained calls,
 * and build() passes them all to the package-private constructor at once. Setters remain for
 * changing an entry after it is built.
 */
package com.qualerix.mobile.lib.xbase.appserver.bean;

import com.qualerix.mobile.lib.entity.BaseBean;

public class SettingIndexBean extends BaseBean  {

    private String name;
    private String iconUrl;
    private String linkUrl;
    private String type;
    private boolean isNew;

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Package-private, so code outside this package has to go through the Builder.
     */
    SettingIndexBean(String name, String iconUrl, String linkUrl, String type, boolean isNew) {
        this.name = name;
        this.iconUrl = iconUrl;
        this.linkUrl = linkUrl;
        this.type = type;
        this.isNew = isNew;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getType() {
        return type;
    }

    public boolean isNew() {
        return isNew;
    }

    public static class Builder {
        private String name;
        private String iconUrl;
        private String linkUrl;
        private String type;
        private boolean isNew;

        Builder() {
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        /**
         * Each chained call returns the same Builder, so calls can come in any order, and a value
         * set twice keeps the last one.
         */
        public Builder isNew(boolean isNew) {
            this.isNew = isNew;
            return this;
        }

        /**
         * Values never set stay at their defaults, null for the strings and false for isNew. The
         * same Builder can be called again to produce further, independent beans with the same
         * values.
         */
        public SettingIndexBean build() {
            return new SettingIndexBean(name, iconUrl, linkUrl, type, isNew);
        }

        public Builder iconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public Builder linkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
            return this;
        }

        public Builder type(String type) {
            this.type = type;
            return this;
        }

        /**
         * Text for logging the pending builder values; it labels the builder
         * SettingIndexBeanBuilder.
         */
        @Override
        public String toString() {
            return "SettingIndexBean.SettingIndexBeanBuilder(name=" + this.name + ", iconUrl=" + this.iconUrl + ", linkUrl=" + this.linkUrl + ", type=" + this.type + ", isNew=" + this.isNew + ")";
        }
    }
}
