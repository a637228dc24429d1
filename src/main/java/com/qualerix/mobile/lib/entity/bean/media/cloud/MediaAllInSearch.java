/*
 * Search landing data made of a hint text, a list of hot words and a list of media app entries,
 * which Android can pass between components as a Parcelable through CREATOR. writeToParcel and the
 * Parcel constructor must handle the fields in the same order: hint, then hotwords, then appInfos.
 */
package com.qualerix.mobile.lib.entity.bean.media.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

public class MediaAllInSearch extends BaseBean implements Parcelable {

    private String hint;
    private List<HotwordsBean> hotwords;
    private List<MediaAppInfoBean> appInfos;

    public void setAppInfos(List<MediaAppInfoBean> appInfos) {
        this.appInfos = appInfos;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setHotwords(List<HotwordsBean> hotwords) {
        this.hotwords = hotwords;
    }

    public String getHint() {
        return hint;
    }

    public List<HotwordsBean> getHotwords() {
        return hotwords;
    }

    public List<MediaAppInfoBean> getAppInfos() {
        return appInfos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.hint);
        // writeTypedList marks a null list as null, so the reading side gets null back rather than
        // an empty list.
        dest.writeTypedList(this.hotwords);
        dest.writeTypedList(this.appInfos);
    }

    /**
     * The only constructor; it reads in the exact order writeToParcel wrote, and each list element
     * is rebuilt through that bean's own CREATOR.
     */
    protected MediaAllInSearch(Parcel in) {
        this.hint = in.readString();
        this.hotwords = in.createTypedArrayList(HotwordsBean.CREATOR);
        this.appInfos = in.createTypedArrayList(MediaAppInfoBean.CREATOR);
    }

    public static final Creator<MediaAllInSearch> CREATOR = new Creator<MediaAllInSearch>() {
        @Override
        public MediaAllInSearch createFromParcel(Parcel source) {
            return new MediaAllInSearch(source);
        }

        @Override
        public MediaAllInSearch[] newArray(int size) {
            return new MediaAllInSearch[size];
        }
    };
}
