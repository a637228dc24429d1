/*
 * Write-only request bean: the caller sets both fields before it becomes the JSON body, and an
 * unset field stays null.
 */
package com.albera.xiaoyaRok.module.skill.bean;

/**
 * JSON body of the device-skill list request: the speaker's device type and the language of the texts.
 */
public class DeviceSkillRequestBody {
    private String deviceTypeId;
    private String language;

    public void setDeviceTypeId(String deviceTypeId) {
        this.deviceTypeId = deviceTypeId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
