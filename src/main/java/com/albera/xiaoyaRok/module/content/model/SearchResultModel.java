/*
 * One object serves both directions: the caller sets q, page and limit to ask for a page. Parsing
 * fills total_count, total_page and items for the answer, and those three have no setters.
 */
package com.albera.xiaoyaRok.module.content.model;

import com.albera.xiaoyaRok.annotation.NotProguard;

import java.util.List;

/**
 * A page of album search: the request (q, page, limit) and, filled by name from the response, its
 * totals and albums.
 */
@NotProguard
public class SearchResultModel {
    private String q;
    /**
     * page and limit stay 0 unless set, since ints default to zero.
     */
    private int page;
    private int limit;
    private int total_count;
    private int total_page;
    /**
     * Null if the answer has no items key; an empty list means no albums on this page.
     */
    private List<SearchResultList> items;

    public String getQ() {
        return q;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public int getTotal_count() {
        return total_count;
    }

    public int getTotal_page() {
        return total_page;
    }

    public List<SearchResultList> getItems() {
        return items;
    }
}
