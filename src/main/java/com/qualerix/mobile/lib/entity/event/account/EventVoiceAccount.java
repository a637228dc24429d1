/*
 * A parcelable account result event that carries a success flag, a code, a message and a
 * VoiceAccountInfo payload. It can be built with the public constructor, with setters, or with the
 * nested builder. writeToParcel and the protected Parcel constructor must handle the same four
 * fields in the same order, so the CREATOR can rebuild an equal copy on the receiving side.
 */
package com.qualerix.mobile.lib.entity.event.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualerix.mobile.lib.entity.bean.account.VoiceAccountInfo;
import com.qualerix.mobile.lib.entity.bean.remotechannel.RCBaseBean;

public class EventVoiceAccount extends RCBaseBean implements Parcelable {
    private boolean success;
    private String code;
    private String msg;

    private VoiceAccountInfo voice;

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setVoice(VoiceAccountInfo voice) {
        this.voice = voice;
    }

    public static EventVoiceAccountBuilder builder() {
        return new EventVoiceAccountBuilder();
    }

    public boolean isSuccess() {
        return success;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public VoiceAccountInfo getVoice() {
        return voice;
    }

    public EventVoiceAccount() {
    }

    public EventVoiceAccount(boolean success, String code, String msg, VoiceAccountInfo voice) {
        this.success = success;
        this.code = code;
        this.msg = msg;
        this.voice = voice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel has no boolean write here, so the flag goes out as one byte: 1 for true, 0 for
        // false. The reader treats any non-zero byte as true.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
        dest.writeString(this.code);
        dest.writeString(this.msg);
        dest.writeParcelable(this.voice, flags);
    }

    /**
     * Fields are read back in exactly the order writeToParcel wrote them (byte, string, string,
     * parcelable). Reordering either side without the other shifts every later value.
     */
    protected EventVoiceAccount(Parcel in) {
        this.success = in.readByte() != 0;
        this.code = in.readString();
        this.msg = in.readString();
        // The VoiceAccountInfo class loader is passed so that the nested Parcelable type can be
        // found when it is rebuilt. A null voice written by writeParcelable comes back as null.
        this.voice = in.readParcelable(VoiceAccountInfo.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel instances. It routes to the
     * protected Parcel constructor.
     */
    public static final Parcelable.Creator<EventVoiceAccount> CREATOR = new Parcelable.Creator<EventVoiceAccount>() {
        @Override
        public EventVoiceAccount createFromParcel(Parcel source) {
            return new EventVoiceAccount(source);
        }

        @Override
        public EventVoiceAccount[] newArray(int size) {
            return new EventVoiceAccount[size];
        }
    };

    //builder构建类
    public static class EventVoiceAccountBuilder {
        private boolean success;
        private String code;
        private String msg;

        private VoiceAccountInfo voice;

        /**
         * Package-private, so outside code gets a builder only through
         * EventVoiceAccount.builder().
         */
        EventVoiceAccountBuilder() {
        }

        /**
         * Each call makes a new event from the builder's current values, so one builder can
         * produce several events. Any field never set stays false or null.
         */
        public EventVoiceAccount build() {
            return new EventVoiceAccount(this.success, this.code, this.msg, this.voice);
        }

        public EventVoiceAccountBuilder code(String code) {
            this.code = code;
            return this;
        }

        public EventVoiceAccountBuilder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public EventVoiceAccountBuilder success(boolean success) {
            this.success = success;
            return this;
        }

        public String toString() {
            return "EventVoiceAccount.EventVoiceAccountBuilder(success=" + this.success + ", code=" + this.code + ", msg=" + this.msg + ", voice=" + this.voice + ")";
        }

        public EventVoiceAccountBuilder voice(VoiceAccountInfo voice) {
            this.voice = voice;
            return this;
        }
    }
}
