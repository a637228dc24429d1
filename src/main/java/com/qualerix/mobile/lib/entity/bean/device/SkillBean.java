/*
 * Mutable holder for one skill record, with eight fields, plain getters and setters, and no
 * validation, so any value set is kept as is. Unset numeric fields read as 0 and unset strings as
 * null. A zero skillType, skillProperty, skillScope or form therefore cannot be told apart from a
 * missing one.
 */
package com.qualerix.mobile.lib.entity.bean.device;

import com.qualerix.mobile.lib.entity.BaseBean;

public class SkillBean extends BaseBean {
    private String skillId;
    private String skillName;
    private int skillType;
    private int skillProperty;
    private int skillScope;
    private int form;
    /**
     * A long, so it holds values beyond the int range; the class assigns it no unit.
     */
    private long releaseTime;
    private String accountId;

    public SkillBean() {
    }

    public String getSkillId() {
        return this.skillId;
    }

    public void setSkillId(String skillId) {
        this.skillId = skillId;
    }

    public String getSkillName() {
        return this.skillName;
    }

    public void setSkillName(String skillName) {
        this.skillName = skillName;
    }

    public int getSkillType() {
        return this.skillType;
    }

    public void setSkillType(int skillType) {
        this.skillType = skillType;
    }

    public int getSkillProperty() {
        return this.skillProperty;
    }

    public void setSkillProperty(int skillProperty) {
        this.skillProperty = skillProperty;
    }

    public int getSkillScope() {
        return this.skillScope;
    }

    public void setSkillScope(int skillScope) {
        this.skillScope = skillScope;
    }

    public int getForm() {
        return this.form;
    }

    public void setForm(int form) {
        this.form = form;
    }

    public long getReleaseTime() {
        return this.releaseTime;
    }

    public void setReleaseTime(long releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getAccountId() {
        return this.accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
}
