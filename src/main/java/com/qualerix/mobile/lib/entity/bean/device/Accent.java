/*
 * Carries one voice accent setting (speed, formant, tone, vibrato, sid and two names) between
 * Android components through Parcel, and builds it through a chained Builder. The numeric settings
 * are boxed so they can stay null. writeToParcel and the Parcel constructor move them in one fixed
 * order, and the CREATOR hands each parcel to that constructor. Equality is decided by matching
 * names rather than by the numeric settings.
 */
package com.qualerix.mobile.lib.entity.bean.device;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.qualerix.mobile.lib.entity.BaseBean;

public class Accent extends BaseBean implements Parcelable {

    /**
     * The settings are boxed Integers and start null, but each getter returns int and unboxes, so
     * calling getSpeed or a sibling getter before a value is set throws NullPointerException.
     */
    private Integer speed;   // 速度
    private Integer formant; // 音色
    private Integer tone;    // 音调
    private Integer vibrato;
    /**
     * sid has no Builder method, so only setSid or a parcel fills it.
     */
    private Integer sid;
    private String ttsName;  // tts名称
    private String name;     // 方言的名称

    public Accent() {
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getFormant() {
        return formant;
    }

    public void setFormant(int formant) {
        this.formant = formant;
    }

    public int getTone() {
        return tone;
    }

    public void setTone(int tone) {
        this.tone = tone;
    }

    public int getVibrato() {
        return vibrato;
    }

    public void setVibrato(int vibrato) {
        this.vibrato = vibrato;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public String getTtsName() {
        return ttsName;
    }

    public void setTtsName(String ttsName) {
        this.ttsName = ttsName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        // Four name pairings are tried in turn: the other's name against this ttsName, the other's
        // ttsName against this name, then name against name, then ttsName against ttsName. A
        // pairing counts only when the other's side is non-empty. For example, an accent named "a"
        // equals one whose ttsName is "a", whatever their numeric settings.
        if (o instanceof Accent) {
            if (!TextUtils.isEmpty(((Accent) o).getName()) && ((Accent) o).getName().equals(getTtsName())) {
                return true;
            } else if (!TextUtils.isEmpty(((Accent) o).getTtsName()) && ((Accent) o).getTtsName().equals(getName())) {
                return true;
            } else if (!TextUtils.isEmpty(((Accent) o).getName()) && ((Accent) o).getName().equals(getName())) {
                return true;
            } else if (!TextUtils.isEmpty(((Accent) o).getTtsName()) && ((Accent) o).getTtsName().equals(getTtsName())) {
                return true;
            }
        }
        // When no pairing matches, or o is not an Accent, the result is whatever BaseBean.equals
        // decides.
        return super.equals(o);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records nulls as well, so unset settings come back null. The order here must
        // match the Parcel constructor exactly.
        dest.writeValue(this.speed);
        dest.writeValue(this.formant);
        dest.writeValue(this.tone);
        dest.writeValue(this.vibrato);
        dest.writeValue(this.sid);
        dest.writeString(this.ttsName);
        dest.writeString(this.name);
    }

    /**
     * Reads in the write order. Swapping two lines on either side would load, for example, the
     * formant into speed.
     */
    protected Accent(Parcel in) {
        this.speed = (Integer) in.readValue(Integer.class.getClassLoader());
        this.formant = (Integer) in.readValue(Integer.class.getClassLoader());
        this.tone = (Integer) in.readValue(Integer.class.getClassLoader());
        this.vibrato = (Integer) in.readValue(Integer.class.getClassLoader());
        this.sid = (Integer) in.readValue(Integer.class.getClassLoader());
        this.ttsName = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<Accent> CREATOR = new Parcelable.Creator<Accent>() {
        @Override
        public Accent createFromParcel(Parcel source) {
            return new Accent(source);
        }

        @Override
        public Accent[] newArray(int size) {
            return new Accent[size];
        }
    };

    public static Builder newBuilder() {
        return new Builder();
    }


    public static class Builder {
        /**
         * The Builder fills one Accent directly and build returns that same object, so calling
         * Builder methods after build still changes it.
         */
        private Accent accent = new Accent();


        public Builder accentSpeed(Integer speed) {
            accent.speed = speed;
            return this;
        }


        public Builder accentFormant(Integer formant) {
            accent.formant = formant;
            return this;
        }

        public Builder accentTone(Integer tone) {
            accent.tone = tone;
            return this;
        }

        public Builder accentVibrato(Integer vibrato) {
            accent.vibrato = vibrato;
            return this;
        }

        public Builder accentTtsName(String ttsName) {
            accent.ttsName = ttsName;
            return this;
        }

        public Builder accentName(String name) {
            accent.name = name;
            return this;
        }

        public Accent build() {
            return accent;
        }

    }

}
