/*
 * Gateway response that adds a device id and a SkillBean to HttpGWResponse. Gson reads the id from
 * the capitalised key DeviceId and the skill from the key skill.
 */
package com.qualerix.mobile.lib.entity.bean.media;

import com.google.gson.annotations.SerializedName;
import com.qualerix.mobile.lib.xbase.httpgw.HttpGWResponse;

public class PlayInfoResponse extends HttpGWResponse {

    @SerializedName("DeviceId")
    private String deviceId;
    private SkillBean skill;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setSkill(SkillBean skill) {
        this.skill = skill;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public SkillBean getSkill() {
        return skill;
    }
}
