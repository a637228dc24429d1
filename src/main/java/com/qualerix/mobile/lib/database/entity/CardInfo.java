/*
 * Entity holding one card's JSON for a masterId along with a masterSeq number, with id as the
 * autoincrement key. Only id can change after construction.
 */
package com.qualerix.mobile.lib.database.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/** A card of the feed (its JSON) stored for the account masterId, with the card's sequence (time). */
@Entity
public class CardInfo {
    @Id(autoincrement = true)
    private Long id;
    private String masterId;
    private String json;
    private Long masterSeq;

    public CardInfo(Long id, String masterId, String json, Long masterSeq) {
        this.id = id;
        this.masterId = masterId;
        this.json = json;
        this.masterSeq = masterSeq;
    }

    /**
     * Leaves id null so that insertion assigns it.
     */
    public CardInfo(String masterId, String json, Long masterSeq) {
        this(null, masterId, json, masterSeq);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMasterId() {
        return masterId;
    }

    public String getJson() {
        return json;
    }

    public Long getMasterSeq() {
        return masterSeq;
    }
}
