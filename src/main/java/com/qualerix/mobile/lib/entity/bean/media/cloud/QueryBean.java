/*
 * Holds a suggested-query block, a title and a list of tip strings, bound by Gson from JSON and
 * passed between components as a Parcelable.
 */
package com.qualerix.mobile.lib.entity.bean.media.cloud;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

public class QueryBean extends BaseBean implements Parcelable {
    /**
     * queryTitle : 试试这样说，播放您想要的歌曲
     * queryTips : ["播放歌手名称+歌名，比如播放周杰伦歌曲","播放音乐，听轻音乐"]
     */

    @SerializedName(value = "queryTitle", alternate = {"title"})
    private String queryTitle;

    /**
     * Like queryTitle above, which also accepts a title key, this field reads queryTips or tips on
     * input and is always written back as queryTips.
     */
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
        return "QueryBean{" +
                "queryTitle='" + queryTitle + '\'' +
                ", queryTips=" + queryTips +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Title goes first and then tips; the parcel constructor reads them in that order, and a null
     * tips list comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.queryTitle);
        dest.writeStringList(this.queryTips);
    }

    public QueryBean() {
    }

    protected QueryBean(Parcel in) {
        this.queryTitle = in.readString();
        this.queryTips = in.createStringArrayList();
    }

    public static final Parcelable.Creator<QueryBean> CREATOR = new Parcelable.Creator<QueryBean>() {
        @Override
        public QueryBean createFromParcel(Parcel source) {
            return new QueryBean(source);
        }

        @Override
        public QueryBean[] newArray(int size) {
            return new QueryBean[size];
        }
    };
}
