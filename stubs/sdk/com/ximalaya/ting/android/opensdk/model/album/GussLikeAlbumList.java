// Stand-in for the audio-content SDK, which is not served: only the members this app calls.
package com.ximalaya.ting.android.opensdk.model.album;

import java.util.List;

public class GussLikeAlbumList {
    private List<Album> albums;

    @Override
    public String toString() { return "GussLikeAlbumList{albums=" + (albums == null ? 0 : albums.size()) + "}"; }
}
