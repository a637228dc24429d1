/*
 * Pairs the raw extend string with its parsed ExtendBean. setExtendBean stores the parsed form so
 * later reads need not parse the string again.
 */
package com.albera.xiaoyaRok.module.card.model;

/**
 * Template of an audio-content card. extend holds the item as a JSON string; the card parses it
 * into extendBean.
 */
public class XmlyTemplateBean {
    private String extend;
    /**
     * transient keeps the parsed copy out of Java and Gson serialization, so after deserialization
     * it is null until it is set again from extend.
     */
    private transient ExtendBean extendBean;

    public String getExtend() {
        return extend;
    }

    public ExtendBean getExtendBean() {
        return extendBean;
    }

    public void setExtendBean(ExtendBean extendBean) {
        this.extendBean = extendBean;
    }

    public static class ExtendBean {
        private String tts;
        private String title;
        private String albumTitle;
        private int trackCount;
        private String coverUrl;
        /**
         * Read through isIsBuy; like any boolean field, it is false when never set.
         */
        private boolean isBuy;
        /**
         * Null for free items.
         */
        private String price;

        public String getTts() {
            return tts;
        }

        public String getTitle() {
            return title;
        }

        public String getAlbumTitle() {
            return albumTitle;
        }

        public int getTrackCount() {
            return trackCount;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public boolean isIsBuy() {
            return isBuy;
        }

        public String getPrice() {
            return price;
        }
    }
}
