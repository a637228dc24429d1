/*
 * Plain holder of a media id and a state string, stored in MediaStatusManager and read back
 * through its getters.
 */
package com.albera.xiaoyaRok.model;

/**
 * What the speaker plays: the media id and its state (state_playing, state_paused, state_stoped).
 */
public class MediaStatusBean {
    private String id;
    private String state;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
