/*
 * Holds the banner list that a page binds to its banner strip. The setters let code build
 * placeholder banners locally, as well as parse them from responses. Each banner carries an image
 * source (a picture URL or a local drawable id), a target page URL and an order value.
 */
package com.albera.xiaoyaRok.module.content.model;

import com.albera.xiaoyaRok.annotation.NotProguard;

import java.util.List;

/**
 * Banners of the content and skill pages, filled by name from the banner responses.
 */
@NotProguard
public class BannerList {
    /**
     * Null when the response has no banners key, so check it before iterating.
     */
    private List<BannersBean> banners;

    public List<BannersBean> getBanners() {
        return banners;
    }

    public void setBanners(List<BannersBean> banners) {
        this.banners = banners;
    }

    @NotProguard
    public static class BannersBean {
        /**
         * Remote image address; when it is absent, imageId supplies the picture.
         */
        private String picture_url;
        private String webpage_url;
        /**
         * A local drawable shown when there is no picture URL (placeholder banners).
         */
        private int imageId;
        /**
         * order is a plain int carried from the response; nothing here sorts by it.
         */
        private int order;

        public String getPicture_url() {
            return picture_url;
        }

        public void setPicture_url(String picture_url) {
            this.picture_url = picture_url;
        }

        public String getWebpage_url() {
            return webpage_url;
        }

        public void setWebpage_url(String webpage_url) {
            this.webpage_url = webpage_url;
        }

        public int getImageId() {
            return imageId;
        }

        public void setImageId(int imageId) {
            this.imageId = imageId;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }
    }
}
