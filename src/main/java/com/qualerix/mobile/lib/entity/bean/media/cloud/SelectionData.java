/*
 * Holds a list of tracks together with empty-title, empty-subtitle, empty-URL and skill strings,
 * all read by Gson from keys named like the fields.
 */
package com.qualerix.mobile.lib.entity.bean.media.cloud;

import com.qualerix.mobile.lib.entity.bean.remotechannel.RCBaseBean;

import java.util.List;

public class SelectionData extends RCBaseBean {

    /**
     * emptyTitle : 下载Rokid文听
     * emptySubTitle : 精彩有声书，尽在听费天下
     * emptyUrl : https://www.baidu.com/
     * skill :
     */

    private String emptyTitle;
    private String emptySubTitle;
    private String emptyUrl;
    /**
     * skill may arrive as an empty string, as in the sample. That is not the same as the null the
     * field keeps when the key is absent.
     */
    private String skill;

    private List<TrackBean> tracks;

    public String getEmptyTitle() {
        return emptyTitle;
    }

    public void setEmptyTitle(String emptyTitle) {
        this.emptyTitle = emptyTitle;
    }

    public String getEmptySubTitle() {
        return emptySubTitle;
    }

    public void setEmptySubTitle(String emptySubTitle) {
        this.emptySubTitle = emptySubTitle;
    }

    public String getEmptyUrl() {
        return emptyUrl;
    }

    public void setEmptyUrl(String emptyUrl) {
        this.emptyUrl = emptyUrl;
    }

    public List<TrackBean> getTracks() {
        return tracks;
    }

    public void setTracks(List<TrackBean> tracks) {
        this.tracks = tracks;
    }

    public String getSkill() {
        return skill;
    }

    public void setSkill(String skill) {
        this.skill = skill;
    }

    /**
     * Prints tracks first, ahead of the string fields, with each TrackBean shown through its own
     * toString.
     */
    @Override
    public String toString() {
        return "SelectionData{" +
                "tracks=" + tracks +
                ", emptyTitle='" + emptyTitle + '\'' +
                ", emptySubTitle='" + emptySubTitle + '\'' +
                ", emptyUrl='" + emptyUrl + '\'' +
                ", skill='" + skill + '\'' +
                '}';
    }
}
