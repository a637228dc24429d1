/*
 * Read-only holder of a clock card: a title and a list of items, each with its own title and
 * subtitle, all exposed through getters only.
 */
package com.albera.xiaoyaRok.module.card.model;

import java.util.List;

/**
 * Template of an alarm or reminder card: title "闹钟" or "提醒", each item a time and how often it
 * rings.
 */
public class ClockTemplateBean {
    private String title;
    private List<ItemsBean> items;

    public String getTitle() {
        return title;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public static class ItemsBean {
        private String title;
        private String subtitle;

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }
    }
}
