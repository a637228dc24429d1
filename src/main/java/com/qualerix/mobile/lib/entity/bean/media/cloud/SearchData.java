/*
 * Holds a search result: a list of tracks and a list of artists, each paired with a title string
 * and a display-type string, all bound by Gson from keys equal to the field names.
 */
package com.qualerix.mobile.lib.entity.bean.media.cloud;

import com.qualerix.mobile.lib.entity.bean.remotechannel.RCBaseBean;

import java.util.List;

public class SearchData extends RCBaseBean {

    /**
     * tracks : [{"trackId":"185685453","artistId":"653452","artistName":"于文文","duration":"271298","trackName":"成都","albumArt":""","thirdPartyId":"","thirdPartySrc":""}]
     * artistsDisplayType : list
     * tracksDisplayType : list
     * artistsTitle : 热门歌手
     * tracksTitle : 热门歌曲
     */

    private String artistsDisplayType;
    private String tracksDisplayType;
    private String artistsTitle;
    private String tracksTitle;
    /**
     * Each list stays null when its key is missing, as artists is in the sample above, so callers
     * must check before iterating.
     */
    private List<TrackBean> tracks;
    private List<ArtistBean> artists;

    public List<TrackBean> getTracks() {
        return tracks;
    }

    public void setTracks(List<TrackBean> tracks) {
        this.tracks = tracks;
    }

    public List<ArtistBean> getArtists() {
        return artists;
    }

    public void setArtists(List<ArtistBean> artists) {
        this.artists = artists;
    }

    /**
     * Display types arrive as plain strings, such as list in the sample, and nothing here checks
     * them against a fixed set.
     */
    public String getArtistsDisplayType() {
        return artistsDisplayType;
    }

    public void setArtistsDisplayType(String artistsDisplayType) {
        this.artistsDisplayType = artistsDisplayType;
    }

    public String getTracksDisplayType() {
        return tracksDisplayType;
    }

    public void setTracksDisplayType(String tracksDisplayType) {
        this.tracksDisplayType = tracksDisplayType;
    }

    public String getArtistsTitle() {
        return artistsTitle;
    }

    public void setArtistsTitle(String artistsTitle) {
        this.artistsTitle = artistsTitle;
    }

    public String getTracksTitle() {
        return tracksTitle;
    }

    public void setTracksTitle(String tracksTitle) {
        this.tracksTitle = tracksTitle;
    }
}
