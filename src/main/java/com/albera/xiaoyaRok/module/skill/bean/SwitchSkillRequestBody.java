/*
 * Write-only bean: set appId before the body is built; if left unset, it stays null.
 */
package com.albera.xiaoyaRok.module.skill.bean;

/**
 * JSON body of the skill open / close requests: the skill's id.
 */
public class SwitchSkillRequestBody {
    private String appId;

    public void setAppId(String appId) {
        this.appId = appId;
    }
}
