// Stand-in for the audio-content SDK, which is not served: only the members this app calls.
package com.ximalaya.ting.android.opensdk.model.album;

import com.google.gson.annotations.SerializedName;

/** The latest track of an album. */
public class LastUpTrack {
    @SerializedName("track_title") private String trackTitle;
    @SerializedName("updated_at") private long updatedAt;

    public String getTrackTitle() { return trackTitle; }
    public long getUpdatedAt() { return updatedAt; }
}
