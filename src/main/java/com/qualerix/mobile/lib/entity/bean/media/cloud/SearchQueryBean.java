/*
 * Holds a search query title and a list of tip strings, read from JSON under either of two key
 * names and passed between Android components as a Parcelable through CREATOR. The public
 * no-argument constructor builds an empty bean. The Parcel constructor restores the title and then
 * the tips, in the order writeToParcel writes them.
 */
package com.qualerix.mobile.lib.entity.bean.media.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

public class SearchQueryBean extends BaseBean implements Parcelable {

    /**
     * Gson accepts queryTitle or title here, and queryTips or tips below. When both names appear,
     * the one processed last wins, and output always uses the first name.
     */
    @SerializedName(value = "queryTitle", alternate = {"title"})
    private String queryTitle;
    @SerializedName(value = "queryTips", alternate = {"tips"})
    private List<String> queryTips;

    public String getQueryTitle() {
        return queryTitle;
    }

    public void setQueryTitle(String queryTitle) {
        this.queryTitle = queryTitle;
    }

    public List<String> getQueryTips() {
        return queryTips;
    }

    public void setQueryTips(List<String> queryTips) {
        this.queryTips = queryTips;
    }

    @Override
    public String toString() {
        return "SearchQueryBean{" +
                "queryTitle='" + queryTitle + '\'' +
                ", queryTips=" + queryTips +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.queryTitle);
        // A null list is recorded as null, so createStringArrayList gives null back instead of an
        // empty list.
        dest.writeStringList(this.queryTips);
    }

    public SearchQueryBean() {
    }

    protected SearchQueryBean(Parcel in) {
        this.queryTitle = in.readString();
        this.queryTips = in.createStringArrayList();
    }

    public static final Creator<SearchQueryBean> CREATOR = new Creator<SearchQueryBean>() {
        @Override
        public SearchQueryBean createFromParcel(Parcel source) {
            return new SearchQueryBean(source);
        }

        @Override
        public SearchQueryBean[] newArray(int size) {
            return new SearchQueryBean[size];
        }
    };
}
