/*
 * Read-only holder of a music card's item list. BroadcastTemplateBean extends it, so fields added
 * here also appear in broadcast cards.
 */
package com.albera.xiaoyaRok.module.card.model;

import java.util.List;

/**
 * Template of a music card: each item a song title, its album or artist and a cover.
 */
public class MusicTemplateBean {
    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * Items expose only getters, giving the card its text lines and cover image address.
     */
    public static class ItemsBean {
        private String title;
        private String subtitle;
        private String imageUrl;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
