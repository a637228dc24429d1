/*
 * Parsed from the skill-list reply: statusInfo tells whether the call worked, and skills lists
 * each skill's display texts, icon, form, account and switch state. The outer bean is read-only.
 * SkillsBean also has setters, so code can build a copy or change its status, not only obtain it
 * by parsing.
 */
package com.albera.xiaoyaRok.module.skill.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the device-skill list request: a status (code "OK" on success) and the skills the device type has.
 */
public class DeviceSkillResponseBean {
    /**
     * Null when the reply lacks statusInfo, so check it before reading the code.
     */
    private StatusInfo statusInfo;
    /**
     * Null or empty when the device type has no skills; the list keeps the reply's order.
     */
    private List<SkillsBean> skills;

    public StatusInfo getStatusInfo() {
        return statusInfo;
    }

    public List<SkillsBean> getSkills() {
        return skills;
    }

    /**
     * Only the code is kept from the status object; parsing ignores its other keys.
     */
    public static class StatusInfo {
        private String code;

        public String getCode() {
            return code;
        }
    }

    /**
     * One skill; status 1 = enabled, 0 = disabled; skillProperty 1 = a skill that can't be switched off.
     * Serializable: it travels in a fragment's arguments.
     */
    public static class SkillsBean implements Serializable {
        /**
         * Every field is a String or a primitive, so Java serialization of the bean needs no extra
         * work.
         */
        private String skillId;
        /**
         * serviceType, skillType, skillScope, summary, releaseTime, accountId and activeWords have
         * setters only. Parsing or code fills them, and they travel with the bean when it is
         * serialized.
         */
        private int serviceType;
        private String skillName;
        private int skillType;
        private int skillProperty;
        private int skillScope;
        private int form;
        private String icon;
        private String sampleWords;
        private String summary;
        private String description;
        /**
         * releaseTime is a long, so large values parse without int overflow.
         */
        private long releaseTime;
        private String accountId;
        private String accountName;
        private String activeWords;
        /**
         * When the key is missing, status starts at 0, the disabled value, so a skill with no
         * status reads as disabled.
         */
        private int status;

        public String getSkillId() { return skillId; }
        public void setSkillId(String skillId) { this.skillId = skillId; }
        public void setServiceType(int serviceType) { this.serviceType = serviceType; }
        public String getSkillName() { return skillName; }
        public void setSkillName(String skillName) { this.skillName = skillName; }
        public void setSkillType(int skillType) { this.skillType = skillType; }
        public int getSkillProperty() { return skillProperty; }
        public void setSkillProperty(int skillProperty) { this.skillProperty = skillProperty; }
        public void setSkillScope(int skillScope) { this.skillScope = skillScope; }
        public int getForm() { return form; }
        public void setForm(int form) { this.form = form; }
        public String getIcon() { return icon; }
        public void setIcon(String icon) { this.icon = icon; }
        public String getSampleWords() { return sampleWords; }
        public void setSampleWords(String sampleWords) { this.sampleWords = sampleWords; }
        public void setSummary(String summary) { this.summary = summary; }
        public String getDescription() { return description; }
        public void setDescription(String description) { this.description = description; }
        public void setReleaseTime(long releaseTime) { this.releaseTime = releaseTime; }
        public void setAccountId(String accountId) { this.accountId = accountId; }
        public String getAccountName() { return accountName; }
        public void setAccountName(String accountName) { this.accountName = accountName; }
        public void setActiveWords(String activeWords) { this.activeWords = activeWords; }
        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
    }
}
