// Stand-in for the audio-content SDK, which is not served: only the members this app calls.
package com.ximalaya.ting.android.opensdk.model.ranks;

import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.model.album.Album;

import java.util.List;

public class RankAlbumList {
    @SerializedName("rank_album_list") private List<Album> rankAlbumList;
    @SerializedName("total_page") private int totalPage;

    public List<Album> getRankAlbumList() { return rankAlbumList; }
    public int getTotalPage() { return totalPage; }
}
