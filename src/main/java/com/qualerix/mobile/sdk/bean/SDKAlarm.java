/*
 * Holds one alarm's date, time, repeat setting, topic, content and a map of extra string values,
 * and lets it be passed between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must handle the fields in the same order. The ext map travels as a count followed by
 * key/value pairs. The nested Builder fills a single instance through the public setters and hands
 * that same instance back from build.
 */
package com.qualerix.mobile.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 闹钟信息
 */
public class SDKAlarm extends BaseBean implements Parcelable, Cloneable {
    private int id;
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private String repeatType;
    private String repeatText;
    private String alarmId;
    private String topicId;
    private String topicName;
    private String content;
    /**
     * Starts as an empty map so an alarm built without ext can still be written to a parcel.
     * setExt and the builder replace the reference instead of copying entries, and getExt returns
     * this same map, so a caller that changes it changes the alarm.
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

    public SDKAlarm() {
    }

    /**
     * Rebuilds an alarm in exactly the order writeToParcel wrote it: six ints, the two repeat
     * strings, the ext map, then content, alarmId, topicId and topicName. Reordering either side
     * shifts every later read onto the wrong field.
     */
    protected SDKAlarm(Parcel in) {
        id = in.readInt();
        year = in.readInt();
        month = in.readInt();
        day = in.readInt();
        hour = in.readInt();
        minute = in.readInt();
        repeatType = in.readString();
        repeatText = in.readString();
        // The count written ahead of the map says how many key/value string pairs follow, so a
        // count of 2 reads four strings. The map is pre-sized with that count.
        final int len = in.readInt();
        ext = new HashMap<>(len);
        for (int i = 0; i < len; i++) {
            String key = in.readString();
            String value = in.readString();
            // HashMap.put keeps the later value if a key repeats.
            ext.put(key, value);
        }
        content = in.readString();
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

    public String getContent() {
        return content;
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
        // ext must not be null here, since its size is read directly. The size goes first so the
        // reader knows how many pairs to read back before content.
        dest.writeInt(ext.size());
        for (Map.Entry<String, String> entry : ext.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
        dest.writeString(content);
        dest.writeString(alarmId);
        dest.writeString(topicId);
        dest.writeString(topicName);
    }

    /**
     * Android reads this static field to recreate alarms from a parcel and to allocate arrays of
     * them.
     */
    public static final Creator<SDKAlarm> CREATOR = new Creator<SDKAlarm>() {
        @Override
        public SDKAlarm createFromParcel(Parcel in) {
            return new SDKAlarm(in);
        }

        @Override
        public SDKAlarm[] newArray(int size) {
            return new SDKAlarm[size];
        }
    };

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * One alarm is created with the builder, and every builder call mutates it.
         */
        private SDKAlarm sdkAlarm = new SDKAlarm();

        private Builder() {
        }

        public Builder id(int id) {
            sdkAlarm.setId(id);
            return this;
        }

        public Builder year(int year) {
            sdkAlarm.setYear(year);
            return this;
        }

        public Builder month(int month) {
            sdkAlarm.setMonth(month);
            return this;
        }

        public Builder day(int day) {
            sdkAlarm.setDay(day);
            return this;
        }

        public Builder hour(int hour) {
            sdkAlarm.setHour(hour);
            return this;
        }

        public Builder minute(int minute) {
            sdkAlarm.setMinute(minute);
            return this;
        }

        public Builder repeatType(String repeatType) {
            sdkAlarm.setRepeatType(repeatType);
            return this;
        }

        public Builder repeatText(String repeatText) {
            sdkAlarm.setRepeatText(repeatText);
            return this;
        }

        public Builder ext(Map<String, String> ext) {
            sdkAlarm.setExt(ext);
            return this;
        }

        public Builder alarmId(String alarmId) {
            sdkAlarm.setAlarmId(alarmId);
            return this;
        }

        public Builder content(String content) {
            sdkAlarm.setContent(content);
            return this;
        }

        public Builder topicId(String topicId) {
            sdkAlarm.setTopicId(topicId);
            return this;
        }

        public Builder topicName(String topicName) {
            sdkAlarm.setTopicName(topicName);
            return this;
        }

        /**
         * Returns the builder's own instance, not a copy. Repeated build calls therefore return
         * the same object, and further calls on this builder also change an alarm already
         * returned.
         */
        public SDKAlarm build() {
            return sdkAlarm;
        }
    }
}
