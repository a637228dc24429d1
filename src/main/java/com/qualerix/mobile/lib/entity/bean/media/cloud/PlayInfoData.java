/*
 * Models a playback event: an app id, an event name and the TrackBean it concerns, bound by Gson.
 */
package com.qualerix.mobile.lib.entity.bean.media.cloud;

import com.google.gson.annotations.SerializedName;
import com.qualerix.mobile.lib.entity.bean.remotechannel.RCBaseBean;

public class PlayInfoData extends RCBaseBean {

    /**
     * appid : YOUR_APP_ID
     * event : play_new_track
     * track : {"trackArt":"http://p3.music.126.net/_om32ftXjivQfc1rxE9BKQ==/109951163441820632.jpg","tracks":{"albumArt":"http://p3.music.126.net/_om32ftXjivQfc1rxE9BKQ==/109951163441820632.jpg","artistId":"1200086371580416","artistName":"樱花校园","duration":"282000","thirdPartyId":"","thirdPartySrc":"","trackId":"LYDXCDGSG","trackName":"樱花校园"},"trackId":"LYDXCDGSG"}
     */
    @SerializedName(value = "appid", alternate = {"appId"})
    private String appid;
    private String event;
    /**
     * The track object is bound as one TrackBean; Gson skips keys in it that have no matching
     * TrackBean field, such as the nested tracks object in the sample.
     */
    private TrackBean track;

    /**
     * Holds whatever arrived under either appid or appId; if one object has both keys, the one
     * read last wins, and serialization always writes appid.
     */
    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public TrackBean getTrack() {
        return track;
    }

    public void setTrack(TrackBean track) {
        this.track = track;
    }

    @Override
    public String toString() {
        return "PlayInfoData{" +
                "appid='" + appid + '\'' +
                ", event='" + event + '\'' +
                ", track=" + track +
                '}';
    }
}
