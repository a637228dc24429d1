/*
 * Read-only: parsing fills code, and it is null when the reply lacks it.
 */
package com.albera.xiaoyaRok.module.skill.bean;

/**
 * Reply of the skill open / close requests: code "OK" on success.
 */
public class SwitchSkillResponseBean {
    private String code;

    public String getCode() {
        return code;
    }
}
