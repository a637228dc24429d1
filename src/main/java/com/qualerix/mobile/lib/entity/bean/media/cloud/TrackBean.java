/*
 * Describes one playable track and is shared by the cloud media beans for search results,
 * selections, play events and artist data, all bound by Gson. It mixes server data, such as ids,
 * names, art, duration, URL and third-party source, with local state such as the collected and
 * single-loop flags, the play state and the track state. It does not implement Parcelable itself.
 */
package com.qualerix.mobile.lib.entity.bean.media.cloud;

import android.text.TextUtils;

import com.qualerix.mobile.lib.entity.BaseBean;

public class TrackBean extends BaseBean {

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

    private String albumArt;
    private String artistId;
    private String artistName;
    /**
     * Kept as text, for example "238270" in the sample; any arithmetic needs a parse first, and
     * parsing an empty string throws NumberFormatException.
     */
    private String duration;
    private boolean isCollected; // 我的音乐的界面 表示是否在我的音乐
    private boolean isSingleLoop; // 当前是否单单曲循环
    private String offset; // ①seek接口使用，表示seek到哪里,②Selection歌单数据，表示该track在歌单的位置
    private String thirdPartyId;
    private String thirdPartySrc;
    private String trackId;
    private String trackName;
    private String trackArt;
    private String playState;
    private String trackType;
    private String trackUrl;
    /**
     * Gson builds TrackBean through its implicit no-argument constructor, so this initializer runs
     * and trackState stays 1 when the JSON has no trackState key; an explicit value such as 0
     * replaces it.
     */
    private int trackState = 1;   // 默认1
    private String requestDomain; // 私延时搜索到的域名

    public int getTrackState() {
        return trackState;
    }

    public void setTrackState(int trackState) {
        this.trackState = trackState;
    }

    public String getTrackUrl() {
        return trackUrl;
    }

    public void setTrackUrl(String trackUrl) {
        this.trackUrl = trackUrl;
    }

    public String getTrackType() {
        return trackType;
    }

    public void setTrackType(String trackType) {
        this.trackType = trackType;
    }

    public String getPlayState() {
        return playState;
    }

    public void setPlayState(String playState) {
        this.playState = playState;
    }

    public String getTrackArt() {
        return trackArt;
    }

    public void setTrackArt(String trackArt) {
        this.trackArt = trackArt;
    }

    /**
     * Null and empty both come back as "", so callers never receive null from this getter, though
     * toString still shows the raw field.
     */
    public String getAlbumArt() {
        return !TextUtils.isEmpty(albumArt) ? albumArt : "";
    }

    public void setAlbumArt(String albumArt) {
        this.albumArt = albumArt;
    }

    public String getArtistId() {
        return artistId;
    }

    public void setArtistId(String artistId) {
        this.artistId = artistId;
    }

    public String getArtistName() {
        return artistName;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * The doubled prefix follows from the field name isCollected. Gson reads fields rather than
     * accessors, so renaming these methods does not change the JSON key.
     */
    public boolean isIsCollected() {
        return isCollected;
    }

    public void setIsCollected(boolean isCollected) {
        this.isCollected = isCollected;
    }

    public boolean isIsSingleLoop() {
        return isSingleLoop;
    }

    public void setIsSingleLoop(boolean isSingleLoop) {
        this.isSingleLoop = isSingleLoop;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public String getThirdPartyId() {
        return thirdPartyId;
    }

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }

    public String getThirdPartySrc() {
        return thirdPartySrc;
    }

    public void setThirdPartySrc(String thirdPartySrc) {
        this.thirdPartySrc = thirdPartySrc;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public String getTrackName() {
        return trackName;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public String getRequestDomain() {
        return requestDomain;
    }

    public void setRequestDomain(String requestDomain) {
        this.requestDomain = requestDomain;
    }

    /**
     * String values appear in single quotes, so an empty albumArt prints as '' and a missing one
     * as 'null', while the two booleans and trackState print unquoted.
     */
    @Override
    public String toString() {
        return "TrackBean{" +
                "albumArt='" + albumArt + '\'' +
                ", artistId='" + artistId + '\'' +
                ", artistName='" + artistName + '\'' +
                ", duration='" + duration + '\'' +
                ", isCollected=" + isCollected +
                ", isSingleLoop=" + isSingleLoop +
                ", offset='" + offset + '\'' +
                ", thirdPartyId='" + thirdPartyId + '\'' +
                ", thirdPartySrc='" + thirdPartySrc + '\'' +
                ", trackId='" + trackId + '\'' +
                ", trackName='" + trackName + '\'' +
                ", trackArt='" + trackArt + '\'' +
                ", playState='" + playState + '\'' +
                ", trackType='" + trackType + '\'' +
                ", trackUrl='" + trackUrl + '\'' +
                ", trackState=" + trackState +
                ", requestDomain='" + requestDomain + '\'' +
                '}';
    }
}
