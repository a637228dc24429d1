/*
 * Holds one category title and its list of skill entries, and lets both travel between Android
 * components inside a Parcel. The outer bean writes the title and then the list. Its Parcel
 * constructor reads them back in the same order and rebuilds each entry through DataBean's own
 * CREATOR, found via DataBean's class loader. Equality for both classes is field by field, with
 * null-tolerant TextUtils.equals for strings, and the outer list comparison defers to
 * DataBean.equals for each element.
 */
package com.albera.xiaoyaRok.module.skill;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

@Keep
public class SkillItemBean implements Parcelable {

    private String category_name;
    private List<DataBean> data;

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.category_name);
        // writeList records each element together with its class name, which is why the reading
        // side must supply a class loader that can find DataBean.
        dest.writeList(this.data);
    }

    public SkillItemBean() {
    }

    protected SkillItemBean(Parcel in) {
        this.category_name = in.readString();
        // readList adds into the list it is given, so an empty list has to exist before the call.
        this.data = new ArrayList<DataBean>();
        in.readList(this.data, DataBean.class.getClassLoader());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SkillItemBean) {
            SkillItemBean target = (SkillItemBean) obj;
            // List.equals checks size and then each pair in order, so two beans match only when
            // the titles match and every entry matches at the same index.
            return TextUtils.equals(category_name, target.category_name)
                    && data.equals(target.data);
        }
        return false;
    }

    public static final Parcelable.Creator<SkillItemBean> CREATOR = new Parcelable.Creator<SkillItemBean>() {
        @Override
        public SkillItemBean createFromParcel(Parcel source) {
            return new SkillItemBean(source);
        }

        @Override
        public SkillItemBean[] newArray(int size) {
            return new SkillItemBean[size];
        }
    };

    @Keep
    public static class DataBean implements Parcelable {
        private String category_name;
        private String skill_id;
        private String skill_name;
        private String skill_tts_answer;
        private String skill_icon_url;
        private int skill_type;

        /**
         * Only the type is set; every string field stays null until its setter is called.
         */
        public DataBean(int type) {
            this.skill_type = type;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getSkill_id() {
            return skill_id;
        }

        public void setSkill_id(String skill_id) {
            this.skill_id = skill_id;
        }

        public String getSkill_name() {
            return skill_name;
        }

        public void setSkill_name(String skill_name) {
            this.skill_name = skill_name;
        }

        public String getSkill_tts_answer() {
            return skill_tts_answer;
        }

        public void setSkill_tts_answer(String skill_tts_answer) {
            this.skill_tts_answer = skill_tts_answer;
        }


        public String getSkill_icon_url() {
            return skill_icon_url;
        }

        public void setSkill_icon_url(String skill_icon_url) {
            this.skill_icon_url = skill_icon_url;
        }

        public int getSkill_type() {
            return skill_type;
        }

        public void setSkill_type(int skill_type) {
            this.skill_type = skill_type;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order here must match the Parcel constructor below field for field.
            // category_name is not written, so an entry rebuilt from a Parcel has it null.
            dest.writeString(this.skill_id);
            dest.writeString(this.skill_name);
            dest.writeString(this.skill_tts_answer);
            dest.writeString(this.skill_icon_url);
            dest.writeInt(this.skill_type);
        }

        public DataBean() {
        }

        protected DataBean(Parcel in) {
            this.skill_id = in.readString();
            this.skill_name = in.readString();
            this.skill_tts_answer = in.readString();
            this.skill_icon_url = in.readString();
            this.skill_type = in.readInt();
        }

        @Override
        public boolean equals(Object obj) {
            // category_name is not compared, so two entries that differ only in it are equal.
            if (obj instanceof DataBean) {
                DataBean target = (DataBean) obj;
                return TextUtils.equals(skill_id, target.skill_id)
                        && TextUtils.equals(skill_name, target.skill_name)
                        && TextUtils.equals(skill_tts_answer, target.skill_tts_answer)
                        && TextUtils.equals(skill_icon_url, target.skill_icon_url)
                        && skill_type == target.skill_type;
            }
            return false;
        }

        /**
         * Android looks up this static field by name to unparcel a DataBean; createFromParcel
         * delegates to the protected constructor.
         */
        public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };
    }
}
