/*
 * Holds the request fields through setters only; callers fill id, index and items before the
 * object is turned into JSON.
 */
package com.albera.xiaoyaRok.model;

import java.util.List;

/**
 * Business parameters of a play-on-speaker request (sent as JSON): the track id and its order
 * number; ItemsBean is one track of the play list around it.
 */
public class MediaPlayParam {
    private String id;
    private int index;
    private List<ItemsBean> items;

    public void setId(String id) {
        this.id = id;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setItems(List<ItemsBean> items) {
        this.items = items;
    }

    /**
     * Each track carries its own id, an extend string and an enable flag, all set by the caller
     * and carried as they are.
     */
    public static class ItemsBean {
        private String id;
        private String extend;
        private boolean enable;

        public void setId(String id) {
            this.id = id;
        }

        public void setExtend(String extend) {
            this.extend = extend;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }
    }
}
