/*
 * Carries one alarm: ids, date and time parts, text content, a topic, and a repeat rule that can
 * be held in two codings, a digit string in repeat or a label in repeatType. getRepeat and
 * getRepeatType translate between the two, so a bean filled with either one can answer in both.
 * Beans are filled through setters or the nested Builder, copied with clone, and passed between
 * Android components as a Parcelable. Its read and write orders must stay in step.
 */
package com.qualerix.mobile.lib.entity.bean.skill.alarm;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.Map;

public class AlarmContentBean extends BaseBean implements Parcelable, Cloneable {
    private String alarmId;
    private int id;

    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;
    private String date;
    private String content;
    /**
     * Digit coding of the repeat rule, from "-1" to "9". When both repeat and repeatType are set,
     * each getter returns its own field unchanged and no cross-check is made between them.
     */
    private String repeat;
    private String repeatType;

    private String topicId;
    private String topicName;

    /**
     * Free-form string pairs, set and read only through the setter, getter and Builder.
     */
    private Map<String, String> ext;

    public void setAlarmId(String alarmId) {
        this.alarmId = alarmId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(String date) {
        this.date = date;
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

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public void setRepeatType(String repeatType) {
        this.repeatType = repeatType;
    }

    public void setSecond(int second) {
        this.second = second;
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

    public int getSecond() {
        return second;
    }

    public String getDate() {
        return date;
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

    public Map<String, String> getExt() {
        return ext;
    }

    /**
     * Returns whatever super.clone gives, cast to this type. If super.clone throws
     * CloneNotSupportedException, the stack trace is printed and null is returned, so callers
     * receive either a copy or null.
     */
    @Override
    public Object clone() {

        AlarmContentBean o = null;
        try {
            o = (AlarmContentBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }

    /**
     * Returns repeat when it is non-empty. Otherwise it derives a digit from repeatType: D1
     * through D7 give "0" through "6", WEEKDAY gives "7", DAY gives "8", WEEKEND gives "9", and
     * null, empty or any other label gives "-1". For example, repeat null with repeatType "D3"
     * yields "2".
     */
    public String getRepeat() {
        if (!TextUtils.isEmpty(repeat)) {
            return repeat;
        } else {
            if (TextUtils.isEmpty(repeatType)) {
                return "-1";
            }
            switch (repeatType) {
                case "":
                    return "-1";
                case "D1":
                    return "0";
                case "D2":
                    return "1";
                case "D3":
                    return "2";
                case "D4":
                    return "3";
                case "D5":
                    return "4";
                case "D6":
                    return "5";
                case "D7":
                    return "6";
                case "WEEKDAY":
                    return "7";
                case "DAY":
                    return "8";
                case "WEEKEND":
                    return "9";
                default:
                    return "-1";
            }
        }
    }

    /**
     * Mirror of getRepeat. It returns repeatType when that is non-empty, otherwise it maps the
     * digit in repeat back to its label, with "-1" and any unknown digit giving the empty string.
     * For example, repeat "8" yields "DAY".
     */
    public String getRepeatType() {
        if (!TextUtils.isEmpty(repeatType)) {
            return repeatType;
        } else {
            // Switching on a null String would throw NullPointerException, so a null or empty
            // repeat is stored back as "-1" first. This getter therefore changes the field, and a
            // later getRepeat returns "-1" directly from repeat.
            if (TextUtils.isEmpty(repeat)) {
                repeat = "-1";
            }
            switch (repeat) {
                case "-1":
                    return "";
                case "0":
                    return "D1";
                case "1":
                    return "D2";
                case "2":
                    return "D3";
                case "3":
                    return "D4";
                case "4":
                    return "D5";
                case "5":
                    return "D6";
                case "6":
                    return "D7";
                case "7":
                    return "WEEKDAY";
                case "8":
                    return "DAY";
                case "9":
                    return "WEEKEND";
                default:
                    return "";
            }
        }
    }

    public AlarmContentBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, the ints first and then the strings. A
     * field added to one method must be added at the same position in the other, or every later
     * value is read into the wrong field.
     */
    protected AlarmContentBean(Parcel in) {
        id = in.readInt();
        year = in.readInt();
        month = in.readInt();
        day = in.readInt();
        hour = in.readInt();
        minute = in.readInt();
        repeat = in.readString();
        repeatType = in.readString();
        date = in.readString();
        content = in.readString();
        alarmId = in.readString();
        topicId = in.readString();
        topicName = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors or other special objects.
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
        // The raw fields are written rather than getter results, so the repeat pair travels as
        // stored and the getters redo any translation on the receiving side.
        dest.writeString(repeat);
        dest.writeString(repeatType);
        dest.writeString(date);
        dest.writeString(content);
        dest.writeString(alarmId);
        dest.writeString(topicId);
        dest.writeString(topicName);
    }

    /**
     * Needed by the Parcelable contract. Android calls it to rebuild beans from a Parcel through
     * the protected constructor, or to allocate typed arrays.
     */
    public static final Parcelable.Creator<AlarmContentBean> CREATOR =
            new Parcelable.Creator<AlarmContentBean>() {
                @Override
                public AlarmContentBean createFromParcel(Parcel in) {
                    return new AlarmContentBean(in);
                }

                @Override
                public AlarmContentBean[] newArray(int size) {
                    return new AlarmContentBean[size];
                }
            };

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Fills one bean created up front. Each method sets a field directly, bypassing the getters'
     * repeat translation, and returns the builder for chaining.
     */
    public static final class Builder {
        private AlarmContentBean alarmContent;

        public Builder() {
            alarmContent = new AlarmContentBean();
        }

        public Builder id(int id) {
            alarmContent.id = id;
            return this;
        }

        public Builder year(int year) {
            alarmContent.year = year;
            return this;
        }

        public Builder month(int month) {
            alarmContent.month = month;
            return this;
        }

        public Builder day(int day) {
            alarmContent.day = day;
            return this;
        }

        public Builder hour(int hour) {
            alarmContent.hour = hour;
            return this;
        }

        public Builder minute(int minute) {
            alarmContent.minute = minute;
            return this;
        }

        public Builder repeat(String repeat) {
            alarmContent.repeat = repeat;
            return this;
        }

        public Builder repeatType(String repeatType) {
            alarmContent.repeatType = repeatType;
            return this;
        }

        public Builder date(String date) {
            alarmContent.date = date;
            return this;
        }

        public Builder content(String content) {
            alarmContent.content = content;
            return this;
        }

        public Builder ext(Map<String, String> ext) {
            alarmContent.ext = ext;
            return this;
        }

        public Builder alarmId(String alarmId) {
            alarmContent.alarmId = alarmId;
            return this;
        }

        public Builder topicId(String topicId) {
            alarmContent.topicId = topicId;
            return this;
        }

        public Builder topicName(String topicName) {
            alarmContent.topicName = topicName;
            return this;
        }

        /**
         * Hands back the very bean the builder has been filling, not a copy. Repeated build calls
         * return one instance, and builder calls made after build still change that returned
         * object.
         */
        public AlarmContentBean build() {
            return alarmContent;
        }
    }
}
