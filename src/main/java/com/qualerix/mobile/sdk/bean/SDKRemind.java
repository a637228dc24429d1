/*
 * Holds one reminder's date, time, repeat setting, content, linked alarm id, topic and a map of
 * extra string values, and makes it Parcelable for passing between Android components. It has the
 * same fields as SDKAlarm but writes content ahead of the ext map, so the two parcel formats are
 * not interchangeable. The nested Builder fills a single instance through the setters and returns
 * that same instance from build.
 */
package com.qualerix.mobile.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 提醒
 */
public class SDKRemind extends BaseBean implements Parcelable, Cloneable{
    private int id;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private String repeatType;
    private String repeatText;
    private String content;
    private String alarmId;
    private String topicId;
    private String topicName;
    /**
     * Starts empty so a reminder built without ext can still be written to a parcel. setExt
     * replaces the reference, and getExt returns this live map, not a copy.
     */
    private Map<String, String> ext = new HashMap<>();

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setRepeatText(String repeatText) {
        this.repeatText = repeatText;
    }

    public void setRepeatType(String repeatType) {
        this.repeatType = repeatType;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getId() {
        return id;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public String getRepeatType() {
        return repeatType;
    }

    public String getRepeatText() {
        return repeatText;
    }

    public String getContent() {
        return content;
    }

    public SDKRemind() {}

    /**
     * Reads back in exactly the order writeToParcel writes: six ints, repeatType, repeatText,
     * content, the ext map, then alarmId, topicId and topicName. A mismatch on either side shifts
     * every later value onto the wrong field.
     */
    protected SDKRemind(Parcel in) {
        id = in.readInt();
        year = in.readInt();
        month = in.readInt();
        day = in.readInt();
        hour = in.readInt();
        minute = in.readInt();
        repeatType = in.readString();
        repeatText = in.readString();
        content = in.readString();
        // The pair count written ahead of the map tells how many key/value strings follow, so a
        // count of 3 reads six strings. The map is pre-sized with that count.
        final int len = in.readInt();
        ext = new HashMap<>(len);
        for (int i = 0; i < len; i++) {
            String key = in.readString();
            String value = in.readString();
            ext.put(key, value);
        }
        alarmId = in.readString();
        topicId = in.readString();
        topicName = in.readString();
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public String getAlarmId() {
        return alarmId;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(year);
        dest.writeInt(month);
        dest.writeInt(day);
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeString(repeatType);
        dest.writeString(repeatText);
        dest.writeString(content);
        // ext must be non-null when writing. Its size comes first so the reader knows how many
        // pairs precede alarmId.
        dest.writeInt(ext.size());
        for (Map.Entry<String, String> entry : ext.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeString(alarmId);
        dest.writeString(topicId);
        dest.writeString(topicName);
    }

    /**
     * Android reads this static field to recreate reminders from a parcel and to allocate arrays
     * of them.
     */
    public static final Creator<SDKRemind> CREATOR = new Creator<SDKRemind>() {
        @Override
        public SDKRemind createFromParcel(Parcel in) {
            return new SDKRemind(in);
        }

        @Override
        public SDKRemind[] newArray(int size) {
            return new SDKRemind[size];
        }
    };

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * The builder mutates this one reminder through its setters on every call.
         */
        private SDKRemind remind = new SDKRemind();

        private Builder() {
        }

        public Builder id(int id) {
            remind.setId(id);
            return this;
        }

        public Builder year(int year) {
            remind.setYear(year);
            return this;
        }

        public Builder month(int month) {
            remind.setMonth(month);
            return this;
        }

        public Builder day(int day) {
            remind.setDay(day);
            return this;
        }

        public Builder hour(int hour) {
            remind.setHour(hour);
            return this;
        }

        public Builder minute(int minute) {
            remind.setMinute(minute);
            return this;
        }

        public Builder repeatType(String repeatType) {
            remind.setRepeatType(repeatType);
            return this;
        }

        public Builder repeatText(String repeatText) {
            remind.setRepeatText(repeatText);
            return this;
        }

        public Builder content(String content) {
            remind.setContent(content);
            return this;
        }

        public Builder ext(Map<String, String> ext) {
            remind.setExt(ext);
            return this;
        }

        public Builder alarmId(String alarmId) {
            remind.setAlarmId(alarmId);
            return this;
        }

        public Builder topicId(String topicId) {
            remind.setTopicId(topicId);
            return this;
        }

        public Builder topicName(String topicName) {
            remind.setTopicName(topicName);
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy. Calling build twice gives the same
         * object, and later builder calls keep changing it.
         */
        public SDKRemind build() {
            return remind;
        }
    }
}
