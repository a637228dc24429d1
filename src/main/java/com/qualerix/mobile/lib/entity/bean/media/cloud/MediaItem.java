/*
 * Describes one media entry: ids, title texts, image and link URLs, playback offset, duration and
 * rate, and extra info, in a form Android can pass between components as a Parcelable. It can be
 * filled through setters or through the nested Builder, which writes straight into one instance
 * and skips the check in setSpeed. Playback rate is the only value with rules: setSpeed and
 * getSpeed both replace zero or negative values with 1, and getSpeed also rounds its result.
 * Parcel writing and reading follow one fixed field order that leaves out infos.
 */
package com.qualerix.mobile.lib.entity.bean.media.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

public class MediaItem extends BaseBean implements Parcelable {

    private String id;
    private String type;
    private String imageUrl;
    private String imageType;
    private String title;
    private String subtitle;
    /**
     * Starts true, so items from the no-argument constructor or the Builder are enabled unless
     * setEnable(false) is called.
     */
    private boolean enable = true;
    private String linkUrl;
    private String offset;
    private String duration;
    /**
     * 播放速率
     */
    private float speed = 1f;
    private String extend;
    /**
     * Not written to or read from the parcel, so an item rebuilt through CREATOR has infos set to
     * null.
     */
    private List<InfoBean> infos;
    private String played;
    private String groupId;

    public MediaItem() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, with linkUrl before the enable
     * byte. Any change to one side must be made to the other, or values land in the wrong fields.
     */
    protected MediaItem(Parcel in) {
        this.id = in.readString();
        this.type = in.readString();
        this.imageUrl = in.readString();
        this.imageType = in.readString();
        this.title = in.readString();
        this.subtitle = in.readString();
        this.linkUrl = in.readString();
        // Any nonzero byte counts as true; writeToParcel only ever writes 1 or 0.
        this.enable = in.readByte() != 0;
        this.offset = in.readString();
        this.duration = in.readString();
        this.speed = in.readFloat();
        this.extend = in.readString();
        this.played = in.readString();
        this.groupId = in.readString();
    }

    public boolean isEnable() {
        return enable;
    }

    public String getOffset() {
        return offset;
    }

    public String getDuration() {
        return duration;
    }

    public String getExtend() {
        return extend;
    }

    public List<InfoBean> getInfos() {
        return infos;
    }

    public String getPlayed() {
        return played;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Guards the rate: setSpeed(0) or setSpeed(-2) stores 1, while setSpeed(1.5f) stores 1.5.
     */
    public void setSpeed(float speed) {
        if (speed <= 0) {
            this.speed = 1;
        } else {
            this.speed = speed;
        }
    }

    /**
     * Also writes 1 back into the field when it is zero or negative, which covers values set
     * through Builder.speed or read from a parcel. Rounding uses DecimalFormat's default half-even
     * mode, so 1.125f formats as "1.12" and returns 1.12. 0.5f formats as ".50" because the
     * pattern has no required integer digit, and parseFloat reads that as 0.5.
     */
    public float getSpeed() {
        if (this.speed <= 0) {
            this.speed = 1f;
        }
        // rounded to two decimals; fixed symbols so parseFloat can read it in any locale
        return Float.parseFloat(new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US)).format(speed));
    }

    public static final Creator<MediaItem> CREATOR = new Creator<MediaItem>() {
        @Override
        public MediaItem createFromParcel(Parcel source) {
            return new MediaItem(source);
        }

        @Override
        public MediaItem[] newArray(int size) {
            return new MediaItem[size];
        }
    };

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInfos(List<InfoBean> infos) {
        this.infos = infos;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public void setPlayed(String played) {
        this.played = played;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getImageType() {
        return imageType;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    @Override
    public String toString() {
        // Uses the raw speed field rather than getSpeed(), and leaves out played and groupId.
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
                ", speed='" + speed + '\'' +
                ", extend='" + extend + '\'' +
                ", infos=" + infos +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.type);
        dest.writeString(this.imageUrl);
        dest.writeString(this.imageType);
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeString(this.linkUrl);
        dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
        dest.writeString(this.offset);
        dest.writeString(this.duration);
        // Writes the raw field, not getSpeed(), so an unrounded or non-positive rate set through
        // the Builder travels as is.
        dest.writeFloat(this.speed);
        dest.writeString(this.extend);
        dest.writeString(this.played);
        dest.writeString(this.groupId);
    }

    /**
     * Sets fields of a single MediaItem created up front, and build() returns that same instance
     * each time. Calls on the builder after build() therefore still change the item already
     * returned. It has no methods for enable, played or groupId, which keep their defaults of
     * true, null and null.
     */
    public static class Builder {
        private MediaItem mediaItem;

        public Builder() {
            this.mediaItem = new MediaItem();
        }

        public Builder id(String id) {
            mediaItem.id = id;
            return this;
        }

        public Builder title(String title) {
            mediaItem.title = title;
            return this;
        }

        public Builder subtitle(String subtitle) {
            mediaItem.subtitle = subtitle;
            return this;
        }

        public Builder type(String type) {
            mediaItem.type = type;
            return this;
        }

        public Builder imageUrl(String imageUrl) {
            mediaItem.imageUrl = imageUrl;
            return this;
        }

        public Builder imageType(String imageType) {
            mediaItem.imageType = imageType;
            return this;
        }

        public Builder linkUrl(String linkUrl) {
            mediaItem.linkUrl = linkUrl;
            return this;
        }

        public Builder offset(String offset) {
            mediaItem.offset = offset;
            return this;
        }

        public Builder duration(String duration) {
            mediaItem.duration = duration;
            return this;
        }

        /**
         * Stores the value as given, zero or negative included, unlike setSpeed.
         */
        public Builder speed(float speed) {
            mediaItem.speed = speed;
            return this;
        }

        public Builder extend(String extend) {
            mediaItem.extend = extend;
            return this;
        }

        public Builder infos(List<InfoBean> infos) {
            mediaItem.infos = infos;
            return this;
        }

        public MediaItem build() {
            return mediaItem;
        }
    }
}
