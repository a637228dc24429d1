/*
 * Bundles what a media event carries: a style, a list of title buttons, one media item and its
 * play-control state, under an RCBaseBean parent. It is filled through setters or the nested
 * Builder, which writes fields on one instance and returns that instance from build.
 */
package com.qualerix.mobile.lib.entity.bean.media.v3.template;

import com.qualerix.mobile.lib.entity.bean.media.v3.ButtonsBean;
import com.qualerix.mobile.lib.entity.bean.media.cloud.MediaItem;
import com.qualerix.mobile.lib.entity.bean.media.v3.MediaPlayControlInfo;
import com.qualerix.mobile.lib.entity.bean.remotechannel.RCBaseBean;

import java.util.List;

public class MediaEventTemplate extends RCBaseBean {


    /**
     * Unlike the style in MediaBaseTemplate, this field carries no Expose mark.
     */
    private String style;
    private List<ButtonsBean> titleButtons;
    /**
     * This is the MediaItem from the cloud package, not the v3 MediaItem beside this file; a v3
     * item cannot be passed to setItem or the Builder.
     */
    private MediaItem item;

    private MediaPlayControlInfo controlInfo;

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public List<ButtonsBean> getTitleButtons() {
        return titleButtons;
    }

    public void setTitleButtons(List<ButtonsBean> titleButtons) {
        this.titleButtons = titleButtons;
    }

    public MediaItem getItem() {
        return item;
    }

    public void setItem(MediaItem item) {
        this.item = item;
    }

    public MediaPlayControlInfo getControlInfo() {
        return controlInfo;
    }

    public void setControlInfo(MediaPlayControlInfo controlInfo) {
        this.controlInfo = controlInfo;
    }

    @Override
    public String toString() {
        return "MediaEventTemplate{" +
                "style='" + style + '\'' +
                ", titleButtons=" + titleButtons +
                ", item=" + item +
                ", controlInfo=" + controlInfo +
                '}';
    }

    /**
     * Each step sets one field and returns this; steps may run in any order, and a skipped step
     * leaves its field null.
     */
    public static class Builder {
        private MediaEventTemplate mediaPlayV3Data = null;

        public Builder() {
            mediaPlayV3Data = new MediaEventTemplate();
        }

        public Builder style(String style) {
            mediaPlayV3Data.style = style;
            return this;
        }

        public Builder titleButtons(List<ButtonsBean> titleButtons) {
            mediaPlayV3Data.titleButtons = titleButtons;
            return this;
        }

        /**
         * Step names differ from the fields: mediaItem sets item and mediaPlayControl sets
         * controlInfo.
         */
        public Builder mediaItem(MediaItem mediaItem) {
            mediaPlayV3Data.item = mediaItem;
            return this;
        }

        public Builder mediaPlayControl(MediaPlayControlInfo controlInfo) {
            mediaPlayV3Data.controlInfo = controlInfo;
            return this;
        }

        /**
         * Returns the instance made in the constructor, not a copy, so a Builder should not be
         * reused after build.
         */
        public MediaEventTemplate build() {
            return mediaPlayV3Data;
        }


    }
}
