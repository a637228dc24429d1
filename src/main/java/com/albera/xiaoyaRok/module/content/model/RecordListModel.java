/*
 * Read-only suggestion bean; only name-based JSON parsing sets its two fields, so their names must
 * match the response keys.
 */
package com.albera.xiaoyaRok.module.content.model;

import com.albera.xiaoyaRok.annotation.NotProguard;

/**
 * A keyword suggested while typing a search, with the number of albums it finds.
 */
@NotProguard
public class RecordListModel {
    private String keyword;
    /**
     * recall_count stays 0 when the key is missing.
     */
    private int recall_count;

    public String getKeyword() {
        return keyword;
    }

    public int getRecall_count() {
        return recall_count;
    }
}
