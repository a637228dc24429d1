/*
 * Voice account bean that can travel in a Parcel. writeToParcel writes the seven strings in field
 * order, and CREATOR.createFromParcel reads them back in that same order into a fresh instance.
 * The two orders must stay identical, because a Parcel carries no field names and a mismatch
 * silently swaps values. Fields have getters only; in this code only createFromParcel fills them.
 */
package com.qualerix.mobile.lib.entity.bean.account;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Getter;

/** A voice-print account: name, id, status ("1" = the active one) and the profile of its speaker. */
@Getter
public class VoiceAccountInfo extends BaseBean implements Parcelable {
    private String voiceAccountId;
    private String voiceName;
    private String status;
    private String childMode;
    private String childVoice;
    private String birthYear;
    private String gender;

    public static final Creator<VoiceAccountInfo> CREATOR = new Creator<VoiceAccountInfo>() {
        @Override
        public VoiceAccountInfo createFromParcel(Parcel source) {
            // Uses the implicit no-arg constructor and assigns the private fields directly, which
            // the nested anonymous class is allowed to do.
            VoiceAccountInfo info = new VoiceAccountInfo();
            info.voiceAccountId = source.readString();
            info.voiceName = source.readString();
            info.status = source.readString();
            info.childMode = source.readString();
            info.childVoice = source.readString();
            info.birthYear = source.readString();
            info.gender = source.readString();
            return info;
        }

        @Override
        public VoiceAccountInfo[] newArray(int size) {
            return new VoiceAccountInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with createFromParcel; a null string is written and read back as null.
        dest.writeString(voiceAccountId);
        dest.writeString(voiceName);
        dest.writeString(status);
        dest.writeString(childMode);
        dest.writeString(childVoice);
        dest.writeString(birthYear);
        dest.writeString(gender);
    }
}
