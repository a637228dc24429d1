/*
 * Extends the SDK's Album with search-result extras: a short intro, a full intro, a kind string
 * and flags for authorization and subscription. Each field sits behind a plain getter and setter.
 */
package com.albera.xiaoyaRok.module.content.model;

import com.albera.xiaoyaRok.annotation.NotProguard;
import com.ximalaya.ting.android.opensdk.model.album.Album;

@NotProguard
public class SearchResultList extends Album {

    private String album_short_intro;//intro简短描述
    private String kind;
    private String intro;
    /**
     * Both flags default to false, so an unset value reads as not authorized and not subscribed.
     */
    private boolean is_authorized;
    private boolean is_subscribe;

    public String getAlbum_short_intro() {
        return album_short_intro;
    }

    public void setAlbum_short_intro(String album_short_intro) {
        this.album_short_intro = album_short_intro;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    /**
     * The doubled prefix comes from the boolean getter convention: is plus the capitalized field
     * name is_authorized gives isIs_authorized.
     */
    public boolean isIs_authorized() {
        return is_authorized;
    }

    public void setIs_authorized(boolean is_authorized) {
        this.is_authorized = is_authorized;
    }

    public boolean isIs_subscribe() {
        return is_subscribe;
    }

    public void setIs_subscribe(boolean is_subscribe) {
        this.is_subscribe = is_subscribe;
    }
}
