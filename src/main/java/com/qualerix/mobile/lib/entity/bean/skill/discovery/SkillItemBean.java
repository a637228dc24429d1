/*
 * Describes one skill for discovery listings; Gson maps it from JSON and code can build it through
 * a nested builder. On reading, fields such as id, name, iconUrl and the account pair accept
 * either their main key or an alternate such as skillId or developerName; on writing, Gson uses
 * the main key. The sample words exist in two shapes, chosen by the Gson version setting. The
 * builder collects values in its own fields and passes them to the all-arguments constructor on
 * build.
 */
package com.qualerix.mobile.lib.entity.bean.skill.discovery;

import com.google.gson.annotations.SerializedName;
import com.google.gson.annotations.Since;
import com.google.gson.annotations.Until;
import com.qualerix.mobile.lib.entity.BaseBean;

import java.util.List;

/**
 * 技能模型
 */
public class SkillItemBean extends BaseBean {

    /**
     * 技能id
     */
    @SerializedName(value = "id", alternate = "skillId")
    private String id;

    /**
     * 技能名，如闹钟
     */
    @SerializedName(value = "name", alternate = "skillName")
    private String name;

    /**
     * 技能头像地址
     */
    @SerializedName(value = "iconUrl", alternate = "skillIcon")
    private String iconUrl;

    /**
     * 技能简介
     */
    private String summary;

    /**
     * 技能介绍页面标题,如闹钟-随时设置提醒
     */
    private String title;

    /**
     * 技能介绍页面简介
     */
    private String description;

    /**
     * 技能提供方id
     */
    @SerializedName(value = "accountId", alternate = "developerId")
    private String accountId;

    /**
     * 技能提供方名称
     */
    @SerializedName(value = "accountName", alternate = "developerName")
    private String accountName;

    /**
     * 示例话术列表
     */
    @SerializedName("sampleWords")
    @Since(2.0)
    private List<String> sampleWordList;

    /**
     * 全部示例话术
     */
    @SerializedName("sampleWords")
    @Until(1.9)
    private String sampleWordsAll;

    /**
     * 跳转链接
     */
    private String linkUrl;

    /**
     * Plain no-argument constructor, which Gson uses to create the bean before setting fields
     * reflectively.
     */
    public SkillItemBean() {

    }

    /**
     * Takes all eleven fields positionally, and build passes them in this same order, so
     * reordering parameters here must be matched there. The list argument is stored as given.
     */
    public SkillItemBean(String id, String name, String iconUrl, String summary, String title, String description, String accountId, String accountName, List<String> sampleWordList, String sampleWordsAll, String linkUrl) {
        this.id = id;
        this.name = name;
        this.iconUrl = iconUrl;
        this.summary = summary;
        this.title = title;
        this.description = description;
        this.accountId = accountId;
        this.accountName = accountName;
        this.sampleWordList = sampleWordList;
        this.sampleWordsAll = sampleWordsAll;
        this.linkUrl = linkUrl;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }

    /**
     * Filled from sampleWords only when Gson runs with a version of 2.0 or higher, where the key
     * holds a JSON array. Below 1.9, getSampleWordsAll receives it as one string instead, and from
     * 1.9 up to 2.0 neither field is filled. A Gson with no version set sees both fields under the
     * one name and rejects the class.
     */
    public List<String> getSampleWordList() {
        return sampleWordList;
    }

    /**
     * Holds all sample words as one string, under the version rule described at getSampleWordList.
     */
    public String getSampleWordsAll() {
        return sampleWordsAll;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSampleWordList(List<String> sampleWordList) {
        this.sampleWordList = sampleWordList;
    }

    public void setSampleWordsAll(String sampleWordsAll) {
        this.sampleWordsAll = sampleWordsAll;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Lombok generates a toString for this builder that lists its collected values.
     */
    @lombok.ToString
    public static class SkillItemBeanBuilder {
        private String id;
        private String name;
        private String iconUrl;
        private String summary;
        private String title;
        private String description;
        private String accountId;
        private String accountName;
        private List<String> sampleWordList;
        private String sampleWordsAll;
        private String linkUrl;


        /**
         * Package-private, so code outside this package starts from SkillItemBean.builder().
         */
        SkillItemBeanBuilder() {
        }

        public SkillItemBeanBuilder id(String id) {
            this.id = id;
            return this;
        }

        public SkillItemBeanBuilder name(String name) {
            this.name = name;
            return this;
        }

        public SkillItemBeanBuilder iconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
            return this;
        }

        public SkillItemBeanBuilder summary(String summary) {
            this.summary = summary;
            return this;
        }

        public SkillItemBeanBuilder title(String title) {
            this.title = title;
            return this;
        }

        public SkillItemBeanBuilder description(String description) {
            this.description = description;
            return this;
        }

        public SkillItemBeanBuilder accountId(String accountId) {
            this.accountId = accountId;
            return this;
        }

        public SkillItemBeanBuilder accountName(String accountName) {
            this.accountName = accountName;
            return this;
        }

        public SkillItemBeanBuilder sampleWordList(List<String> sampleWordList) {
            this.sampleWordList = sampleWordList;
            return this;
        }

        public SkillItemBeanBuilder sampleWordsAll(String sampleWordsAll) {
            this.sampleWordsAll = sampleWordsAll;
            return this;
        }

        public SkillItemBeanBuilder linkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
            return this;
        }

        /**
         * Each call makes a fresh bean from the current values, so one builder can produce several
         * beans. Unset fields stay null, and every bean built shares the same list reference.
         */
        public SkillItemBean build() {
            return new SkillItemBean(id, name, iconUrl, summary, title, description, accountId, accountName, sampleWordList, sampleWordsAll, linkUrl);
        }

    }

    /**
     * Returns a new, empty builder on each call.
     */
    public static SkillItemBeanBuilder builder() {
        return new SkillItemBeanBuilder();
    }
}
