/*
 * Extends the SDK's LastUpTrack with extra per-track data: a download flag, comment, favorite and
 * play counts, a kind, tags, an intro, a source code, an order number and an image. Each field
 * sits behind a plain getter and setter with no checks or conversion. The nested ImageModel holds
 * the image's width, height and url. Field and accessor names keep the snake_case spelling, such
 * as getPlay_count for play_count.
 */
package com.albera.xiaoyaRok.module.content.model;

import com.albera.xiaoyaRok.annotation.NotProguard;
import com.ximalaya.ting.android.opensdk.datatrasfer.XimalayaResponse;
import com.ximalaya.ting.android.opensdk.model.album.LastUpTrack;

@NotProguard
public class LastUptrackModel extends LastUpTrack {

    /**
     * Primitive fields default to false or 0 when never set, so a zero count cannot be told apart
     * from a missing one.
     */
    private boolean can_download;
    private int comment_count;
    private int favorite_count;
    private String kind;
    private int play_count;
    private String track_tags;
    private String track_intro;
    private int source;
    private int order_num;
    /**
     * Stays null unless setImage is called.
     */
    private ImageModel image;

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getPlay_count() {
        return play_count;
    }

    public void setPlay_count(int play_count) {
        this.play_count = play_count;
    }

    public String getTrack_tags() {
        return track_tags;
    }

    public void setTrack_tags(String track_tags) {
        this.track_tags = track_tags;
    }

    public String getTrack_intro() {
        return track_intro;
    }

    public void setTrack_intro(String track_intro) {
        this.track_intro = track_intro;
    }

    public int getFavorite_count() {
        return favorite_count;
    }

    public void setFavorite_count(int favorite_count) {
        this.favorite_count = favorite_count;
    }

    public int getOrder_num() {
        return order_num;
    }

    public void setOrder_num(int order_num) {
        this.order_num = order_num;
    }

    public boolean isCan_download() {
        return can_download;
    }

    public void setCan_download(boolean can_download) {
        this.can_download = can_download;
    }

    /**
     * Returns the stored reference itself, so changes made to the returned ImageModel show through
     * this track.
     */
    public ImageModel getImage() {
        return image;
    }

    public void setImage(ImageModel image) {
        this.image = image;
    }

    /**
     * Image descriptor of width, height and url; the sizes read 0 and the url null until set.
     */
    @NotProguard
    public static class ImageModel extends XimalayaResponse {

        private int width;
        private String url;
        private int height;

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

}
