/*
 * Describes one media entry: its id, type, image, title lines, link, playback offset and duration
 * as strings, extra info entries and an original track. It can be filled through setters or
 * through the nested Builder, which writes the same fields directly on one instance and hands that
 * instance back from build. The enable flag starts true and the Builder has no step for it, so
 * only setEnable changes it.
 */
package com.qualerix.mobile.lib.entity.bean.media.v3;

import com.google.gson.annotations.Expose;
import com.qualerix.mobile.lib.entity.BaseBean;
import com.qualerix.mobile.lib.entity.bean.media.cloud.TrackBean;

import java.util.List;

public class MediaItem  extends BaseBean {
    private String id;

    private String type;
    private String imageUrl;
    private String imageType;

    private String title;
    private String subtitle;

    private String linkUrl;

    /**
     * Initialised to true, so an item counts as enabled unless setEnable(false) is called; a
     * Builder-made item always starts enabled.
     */
    private boolean enable = true;
    /**
     * Offset and duration are kept as text; nothing here parses or checks their format.
     */
    private String offset;
    private String duration;

    /**
     * Carried unchanged as a string; no format is enforced here.
     */
    private String extend;

    private List<InfoBean> infos;

    /**
     * Gson's Expose mark only changes serialization when the Gson instance is built to require it;
     * no other field here carries the mark, so under that setting only originalTrack would be
     * written and read.
     */
    @Expose
    private TrackBean originalTrack;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public TrackBean getOriginalTrack() {
        return originalTrack;
    }

    public void setOriginalTrack(TrackBean originalTrack) {
        this.originalTrack = originalTrack;
    }

    public List<InfoBean> getInfos() {
        return infos;
    }

    public void setInfos(List<InfoBean> infos) {
        this.infos = infos;
    }

    /**
     * Prints fields directly with strings in quotes, so a null id shows as id='null'; infos and
     * originalTrack print through their own toString.
     */
    @Override
    public String toString() {
        return "MediaItem{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", imageType='" + imageType + '\'' +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", enable=" + enable +
                ", offset='" + offset + '\'' +
                ", duration='" + duration + '\'' +
                ", extend='" + extend + '\'' +
                ", infos=" + infos +
                ", originalTrack=" + originalTrack +
                '}';
    }

    /**
     * Fluent builder: each step assigns one field on a single MediaItem made in the constructor
     * and returns this, so calls chain in any order and a repeated step overwrites the earlier
     * value.
     */
    public static class Builder {
        private MediaItem mediaItem;

        /**
         * The instance is created up front, so fields no step touches keep the class defaults:
         * null strings, null lists and enable true.
         */
        public Builder() {
            mediaItem = new MediaItem();
        }

        public Builder id(String id){
            mediaItem.id = id;
            return this;
        }

        public Builder title(String title){
            mediaItem.title = title;
            return this;
        }

        public Builder subtitle(String subtitle){
            mediaItem.subtitle = subtitle;
            return this;
        }

        public Builder type(String type){
            mediaItem.type = type;
            return this;
        }

        public Builder imageUrl(String imageUrl){
            mediaItem.imageUrl = imageUrl;
            return this;
        }

        public Builder imageType(String imageType){
            mediaItem.imageType = imageType;
            return this;
        }

        public Builder linkUrl(String linkUrl){
            mediaItem.linkUrl = linkUrl;
            return this;
        }

        public Builder offset(String offset){
            mediaItem.offset = offset;
            return this;
        }

        public Builder duration(String duration){
            mediaItem.duration = duration;
            return this;
        }

        public Builder extend(String extend){
            mediaItem.extend = extend;
            return this;
        }

        public Builder originalTrack(TrackBean originalTrack){
            mediaItem.originalTrack = originalTrack;
            return this;
        }

        /**
         * The list reference is stored as given, so later changes to that list show in the built
         * item.
         */
        public Builder infos(List<InfoBean> infos){
            mediaItem.infos = infos;
            return this;
        }

        /**
         * Returns the same instance every time, not a copy; a step called after build changes the
         * item already handed out, so use one Builder per item.
         */
        public MediaItem build(){
            return mediaItem;
        }
    }
}
