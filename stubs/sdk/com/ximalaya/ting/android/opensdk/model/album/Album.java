// Stand-in for the audio-content SDK, which is not served: only the members this app calls.
package com.ximalaya.ting.android.opensdk.model.album;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.model.pay.AlbumPriceTypeDetail;

import java.util.List;

/** An album; parcelled as its JSON. */
public class Album implements Parcelable {
    private long id;
    @SerializedName("album_title") private String albumTitle;
    @SerializedName("album_intro") private String albumIntro;
    @SerializedName("cover_url_large") private String coverUrlLarge;
    @SerializedName("cover_url_middle") private String coverUrlMiddle;
    @SerializedName("play_count") private long playCount;
    @SerializedName("include_track_count") private long includeTrackCount;
    private Announcer announcer;
    @SerializedName("last_uptrack") private LastUpTrack lastUptrack;
    @SerializedName("updated_at") private long updatedAt;
    @SerializedName("is_paid") private boolean isPaid;
    @SerializedName("album_score") private String albumScore;
    @SerializedName("price_type_infos") private List<AlbumPriceTypeDetail> priceTypeInfos;
    @SerializedName("category_id") private int categoryId;

    public long getId() { return id; }
    public void setId(long id) { this.id = id; }
    public String getAlbumTitle() { return albumTitle; }
    public void setAlbumTitle(String albumTitle) { this.albumTitle = albumTitle; }
    public String getAlbumIntro() { return albumIntro; }
    public String getCoverUrlLarge() { return coverUrlLarge; }
    public void setCoverUrlLarge(String coverUrlLarge) { this.coverUrlLarge = coverUrlLarge; }
    public String getCoverUrlMiddle() { return coverUrlMiddle; }
    public void setCoverUrlMiddle(String coverUrlMiddle) { this.coverUrlMiddle = coverUrlMiddle; }
    public long getPlayCount() { return playCount; }
    public long getIncludeTrackCount() { return includeTrackCount; }
    public Announcer getAnnouncer() { return announcer; }
    public LastUpTrack getLastUptrack() { return lastUptrack; }
    public long getUpdatedAt() { return updatedAt; }
    public boolean isPaid() { return isPaid; }
    public String getAlbumScore() { return albumScore; }
    public List<AlbumPriceTypeDetail> getPriceTypeInfos() { return priceTypeInfos; }
    public int getCategoryId() { return categoryId; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) { dest.writeString(new Gson().toJson(this, Album.class)); }

    public static final Creator<Album> CREATOR = new Creator<Album>() {
        public Album createFromParcel(Parcel in) { return new Gson().fromJson(in.readString(), Album.class); }

        public Album[] newArray(int size) { return new Album[size]; }
    };
}
