/*
 * Holds one page of a media detail list: a title, display style, order, the MediaItem entries, a
 * more-link bean, a total item count and a last-page flag. Fields are set and read through plain
 * accessors, with no checks or derived values, and toString reads them back through the getters.
 */
package com.qualerix.mobile.lib.entity.bean.media.v3;

import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

public class MediaDetailListBean extends BaseBean {

    /**
     * Defaults to false, so a page left unset reads as not the last one.
     */
    private boolean pageEnd;
    private String title;
    private String itemStyle;
    private List<MediaItem> items;
    private MediaDetailMoreBean more;
    private String order;
    /**
     * Kept apart from items and never checked against its size; stays 0 if never set.
     */
    private int itemTotalCount;

    public void setItemStyle(String itemStyle) {
        this.itemStyle = itemStyle;
    }

    public void setItemTotalCount(int itemTotalCount) {
        this.itemTotalCount = itemTotalCount;
    }

    /**
     * Stores the list reference as given; null is accepted, and getItems then returns null.
     */
    public void setItems(List<MediaItem> items) {
        this.items = items;
    }

    public void setMore(MediaDetailMoreBean more) {
        this.more = more;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setPageEnd(boolean pageEnd) {
        this.pageEnd = pageEnd;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "MediaDetailListBean(" +
                "pageEnd=" + isPageEnd() +
                ", title=" + getTitle() +
                ", itemStyle=" + getItemStyle() +
                ", items=" + getItems() +
                ", more=" + getMore() +
                ", order=" + getOrder() +
                ", itemTotalCount=" + getItemTotalCount() +
                ")";
    }

    public boolean isPageEnd() {
        return pageEnd;
    }

    public String getTitle() {
        return title;
    }

    public String getItemStyle() {
        return itemStyle;
    }

    public List<MediaItem> getItems() {
        return items;
    }

    public MediaDetailMoreBean getMore() {
        return more;
    }

    public String getOrder() {
        return order;
    }

    public int getItemTotalCount() {
        return itemTotalCount;
    }


}
