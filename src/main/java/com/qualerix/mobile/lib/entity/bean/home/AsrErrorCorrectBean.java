/*
 * Holds one speech-correction rule. The id and accountId have getters but no setters, while both
 * texts can be changed. An edit therefore keeps the rule's id and account and replaces just the
 * heard and meant texts.
 */
package com.qualerix.mobile.lib.entity.bean.home;

import com.qualerix.mobile.lib.entity.BaseBean;

/** A correction of what the speaker heard: the rule id, the account, the heard text and the meant text. */
public class AsrErrorCorrectBean extends BaseBean {
    private long id;
    private String accountId;
    private String originText;
    private String targetText;

    public long getId() {
        return id;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getOriginText() {
        return originText;
    }

    public void setOriginText(String originText) {
        this.originText = originText;
    }

    public String getTargetText() {
        return targetText;
    }

    public void setTargetText(String targetText) {
        this.targetText = targetText;
    }
}
