/*
 * greenDAO entity for one search history row. The unique keyword makes DaoManager's
 * insertOrReplace keep one row per keyword, and searchTime is the key the history is sorted by.
 */
package com.albera.xiaoyaRok.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

/**
 * A keyword searched for in the content search and when it was searched (ms).
 */
@Entity
public class SearchHistory {
    /**
     * A null id on insert gets the next autoincrement value.
     */
    @Id(autoincrement = true)
    private Long id;
    @Unique
    private String keyword;
    private long searchTime;

    /**
     * greenDAO's DAO builds loaded rows through this all-fields constructor.
     */
    public SearchHistory(Long id, String keyword, long searchTime) {
        this.id = id;
        this.keyword = keyword;
        this.searchTime = searchTime;
    }

    public SearchHistory() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public long getSearchTime() {
        return this.searchTime;
    }

    public void setSearchTime(long searchTime) {
        this.searchTime = searchTime;
    }
}
