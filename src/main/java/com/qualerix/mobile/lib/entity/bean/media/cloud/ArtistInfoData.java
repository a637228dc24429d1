/*
 * Holds one artist and that artist's track list, bound by Gson from JSON keys that match the field
 * names exactly, including the all-lowercase titlelist.
 */
package com.qualerix.mobile.lib.entity.bean.media.cloud;

import com.qualerix.mobile.lib.entity.bean.remotechannel.RCBaseBean;

import java.util.List;

public class ArtistInfoData extends RCBaseBean {

    private String titlelist;
    private String target;
    /**
     * artistId : 1200088141615616
     * artistArt : ""
     * artistName : 堀江由衣
     */

    private ArtistBean artists;

    /**
     * trackId : 554148778
     * artistId : 1200088141615616
     * artistName : 堀江由衣
     * duration : 238270
     * trackName : 潮溜まりに映るもの
     * albumArt : """
     * thirdPartyId : ""
     * thirdPartySrc : ""
     */

    private List<TrackBean> tracks;

    public String getTitlelist() {
        return titlelist;
    }

    public void setTitlelist(String titlelist) {
        this.titlelist = titlelist;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    /**
     * Returns a single ArtistBean despite the plural name, matching the one JSON object in the
     * sample above; it is null when the key is absent.
     */
    public ArtistBean getArtists() {
        return artists;
    }

    public void setArtists(ArtistBean artists) {
        this.artists = artists;
    }

    public List<TrackBean> getTracks() {
        return tracks;
    }

    public void setTracks(List<TrackBean> tracks) {
        this.tracks = tracks;
    }
}
