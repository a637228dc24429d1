// Stand-in for the audio-content SDK, which is not served: only the members this app calls.
package com.ximalaya.ting.android.opensdk.model.track;

import com.google.gson.annotations.SerializedName;

public class Track {
    @SerializedName("id") private long dataId;
    @SerializedName("order_num") private int orderNum;
    @SerializedName("track_title") private String trackTitle;
    @SerializedName("updated_at") private long updatedAt;
    @SerializedName("play_count") private long playCount;
    /** Seconds. */
    private int duration;

    public long getDataId() { return dataId; }
    public int getOrderNum() { return orderNum; }
    public String getTrackTitle() { return trackTitle; }
    public long getUpdatedAt() { return updatedAt; }
    public long getPlayCount() { return playCount; }
    public int getDuration() { return duration; }
}
