/*
 * Holds one search response: the query q, a type code, and two result lists, albums and records,
 * each with its own count, built on the SDK's XimalayaResponse. Counts and lists are set
 * independently, so nothing ties album_count to the size of album_list.
 */
package com.albera.xiaoyaRok.module.content.model;

import com.albera.xiaoyaRok.annotation.NotProguard;
import com.ximalaya.ting.android.opensdk.datatrasfer.XimalayaResponse;

import java.util.List;

@NotProguard
public class SearchingModel extends XimalayaResponse {

    private int album_count;
    private int record_count;
    private int type;
    private String q;
    /**
     * Lists are stored and returned by reference and stay null until set, so callers must check
     * for null before iterating.
     */
    private List<AlbumListModel> album_list;
    private List<RecordListModel> record_list;

    public List<AlbumListModel> getAlbum_list() {
        return album_list;
    }

    public void setAlbum_list(List<AlbumListModel> album_list) {
        this.album_list = album_list;
    }

    public int getAlbum_count() {
        return album_count;
    }

    public void setAlbum_count(int album_count) {
        this.album_count = album_count;
    }

    public List<RecordListModel> getRecord_list() {
        return record_list;
    }

    public void setRecord_list(List<RecordListModel> record_list) {
        this.record_list = record_list;
    }

    public int getRecord_count() {
        return record_count;
    }

    public void setRecord_count(int record_count) {
        this.record_count = record_count;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getQ() {
        return q;
    }

    public void setQ(String q) {
        this.q = q;
    }
}
