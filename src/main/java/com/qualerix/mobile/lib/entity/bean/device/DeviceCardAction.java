/*
 * Describes one action shown on a device card: its icon type, name, icon URL, target link, whether
 * the device must be online, and whether a badge dot shows. Instances come from builder(). The
 * DeviceCardActionBuilder collects values in its own fields, and build passes them all to the
 * package-private constructor, creating a new action each time. The setters still allow changes
 * after building.
 */
package com.qualerix.mobile.lib.entity.bean.device;

import com.qualerix.mobile.lib.entity.BaseBean;

public class DeviceCardAction extends BaseBean {

    /**
     * 出现的图标类型
     */
    private String type;
    private String name;
    private String iconUrl;
    /**
     * 跳转的链接
     */
    private String linkedUrl;
    /**
     * 设备是否在线请求
     */
    private boolean needOnline;
    /**
     * 角标
     */
    private boolean showDot;

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setLinkedUrl(String linkedUrl) {
        this.linkedUrl = linkedUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedOnline(boolean needOnline) {
        this.needOnline = needOnline;
    }

    public void setShowDot(boolean showDot) {
        this.showDot = showDot;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Package-private, so code outside this package creates actions only through builder().
     */
    DeviceCardAction(String name, String type, String iconUrl, String linkedUrl, boolean needOnline, boolean showDot) {
        this.name = name;
        this.type = type;
        this.iconUrl = iconUrl;
        this.linkedUrl = linkedUrl;
        this.needOnline = needOnline;
        this.showDot = showDot;
    }

    public static DeviceCardActionBuilder builder() {
        return new DeviceCardActionBuilder();
    }

    public String getName() {
        return this.name;
    }

    public String getType() {
        return this.type;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public String getLinkedUrl() {
        return this.linkedUrl;
    }

    public boolean isNeedOnline() {
        return this.needOnline;
    }

    public boolean isShowDot() {
        return this.showDot;
    }

    /**
     * Unset builder fields stay null or false. Because build copies the current values into a new
     * object, one builder can produce several independent actions, and later with calls do not
     * affect actions already built.
     */
    public static class DeviceCardActionBuilder {
        private String name;
        private String type;
        private String iconUrl;
        private String linkedUrl;
        private boolean needOnline;
        private boolean showDot;

        /**
         * Also package-private, so outside the package builder() is the way to obtain one.
         */
        DeviceCardActionBuilder() {
        }

        public DeviceCardActionBuilder withName(String name) {
            this.name = name;
            return this;
        }

        public DeviceCardActionBuilder withNeedOnline(boolean needOnline) {
            this.needOnline = needOnline;
            return this;
        }

        public DeviceCardAction build() {
            // Arguments go in the constructor's order, name then type. Both are Strings, so
            // swapping them would mix the two silently.
            return new DeviceCardAction(this.name, this.type, this.iconUrl, this.linkedUrl, this.needOnline, this.showDot);
        }

        public DeviceCardActionBuilder withType(String type) {
            this.type = type;
            return this;
        }

        public DeviceCardActionBuilder withShowDot(boolean showDot) {
            this.showDot = showDot;
            return this;
        }

        public DeviceCardActionBuilder withIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public DeviceCardActionBuilder withLinkedUrl(String linkedUrl) {
            this.linkedUrl = linkedUrl;
            return this;
        }

        @Override
        public String toString() {
            // Reports the builder's pending values, not those of a built action.
            return "DeviceCardAction.DeviceCardActionBuilder(name=" + this.name + ", type=" + this.type + ", iconUrl=" + this.iconUrl + ", linkedUrl=" + this.linkedUrl + ", needOnline=" + this.needOnline + ", showDot=" + this.showDot + ")";
        }
    }
}
