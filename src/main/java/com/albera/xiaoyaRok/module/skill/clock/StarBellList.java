/*
 * A XimalayaResponse subclass that holds a list of StarBellBean entries. Each bean carries track
 * metadata (id, anchor name, title, cover, content, url), plus a selection flag and a play state.
 * Gson maps the JSON key id onto idX. The flag and play state start as false and STOP and are
 * changed through their setters.
 */
package com.albera.xiaoyaRok.module.skill.clock;

import com.albera.xiaoyaRok.annotation.NotProguard;
import com.google.gson.annotations.SerializedName;
import com.ximalaya.ting.android.opensdk.datatrasfer.XimalayaResponse;

import java.util.List;

@NotProguard
public class StarBellList extends XimalayaResponse{
    /**
     * Set by the constructor or setBellList and returned as the same reference; it may be null.
     */
    private List<StarBellBean> mBellList;

    public StarBellList(List<StarBellBean> mBellList) {
        this.mBellList = mBellList;
    }

    public List<StarBellBean> getBellList() {
        return mBellList;
    }

    public void setBellList(List<StarBellBean> mBellList) {
        this.mBellList = mBellList;
    }

    @NotProguard
    public static class StarBellBean {
        /**
         * Play states 0 to 3. setPlayState stores any int without checking it against these.
         */
        public static final int STOP = 0;
        public static final int TO_BE_PLAY = 1;
        public static final int PLAYING = 2;
        public static final int TO_BE_STOP = 3;
        /**
         * Bound to the JSON key id; the other fields carry no annotation.
         */
        @SerializedName("id")
        private int idX;
        private String anchor_name;
        private String track_title;
        private String track_cover;
        private String track_content;
        private String track_url;
        /**
         * False until setSelected changes it.
         */
        private boolean isSelected = false;
        private int playState = STOP;

        public int getIdX() {
            return idX;
        }

        public void setIdX(int idX) {
            this.idX = idX;
        }

        public String getAnchor_name() {
            return anchor_name;
        }

        public void setAnchor_name(String anchor_name) {
            this.anchor_name = anchor_name;
        }

        public String getTrack_title() {
            return track_title;
        }

        public void setTrack_title(String track_title) {
            this.track_title = track_title;
        }

        public String getTrack_cover() {
            return track_cover;
        }

        public void setTrack_cover(String track_cover) {
            this.track_cover = track_cover;
        }

        public String getTrack_content() {
            return track_content;
        }

        public void setTrack_content(String track_content) {
            this.track_content = track_content;
        }

        public String getTrack_url() {
            return track_url;
        }

        public void setTrack_url(String track_url) {
            this.track_url = track_url;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        public int getPlayState() {
            return playState;
        }

        public void setPlayState(int playState) {
            this.playState = playState;
        }
    }
}
