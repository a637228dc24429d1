// Stand-in for the audio-content SDK, which is not served: only the members this app calls.
package com.ximalaya.ting.android.opensdk.model.album;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SubscribeAlbumList {
    private List<Album> albums;
    @SerializedName("total_count") private int totalCount;

    public List<Album> getAlbums() { return albums; }
    public void setAlbums(List<Album> albums) { this.albums = albums; }
    public int getTotalCount() { return totalCount; }
}
