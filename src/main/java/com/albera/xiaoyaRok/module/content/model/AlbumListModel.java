/*
 * Read-only suggestion bean: only name-based JSON parsing sets its fields, so their snake_case
 * names must match the response keys exactly.
 */
package com.albera.xiaoyaRok.module.content.model;

import com.albera.xiaoyaRok.annotation.NotProguard;

/**
 * An album suggested while typing a search, filled by name from the suggestion response.
 */
@NotProguard
public class AlbumListModel {
    private long id;
    private String keyword;
    private String img_path;
    /**
     * play is a long, so large play counts parse without int overflow.
     */
    private long play;
    private int tracks;

    public long getId() {
        return id;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getImg_path() {
        return img_path;
    }

    public long getPlay() {
        return play;
    }

    public int getTracks() {
        return tracks;
    }
}
