/*
 * Extends the SDK's Announcer with a popularity score and an int announcer_id, both read and
 * written through plain accessors.
 */
package com.albera.xiaoyaRok.module.content.model;

import com.albera.xiaoyaRok.annotation.NotProguard;
import com.ximalaya.ting.android.opensdk.model.album.Announcer;

@NotProguard
public class SearchAnnouncerModel extends Announcer {

    private int popularity;
    /**
     * Plain int field that reads 0 until set.
     */
    private int announcer_id;

    public int getPopularity() {
        return popularity;
    }

    public int getAnnouncer_id() {
        return announcer_id;
    }

    public void setAnnouncer_id(int announcer_id) {
        this.announcer_id = announcer_id;
    }

    public void setPopularity(int popularity) {
        this.popularity = popularity;
    }
}
