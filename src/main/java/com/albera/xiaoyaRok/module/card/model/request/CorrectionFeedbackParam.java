/*
 * Collects a correction feedback report as public string fields and converts them into a request
 * parameter map with snake_case keys.
 */
package com.albera.xiaoyaRok.module.card.model.request;

import java.util.HashMap;
import java.util.Map;

public class CorrectionFeedbackParam {
    public String nickname = "";//昵称
    public String phone = "";//手机号
    public String serialNumber = "";//完整sn
    public String deviceType = "";//设备类型
    public String firmware = "";//固件版本
    /**
     * This is the only field with a non-empty default.
     */
    public String clientOsVersion = "2.1.4b1";//客户端版本
    public String skill = "";//技能
    public String ttsContent = "";//tts
    public String reviseContent = "";//反馈
    public String cardInfo = "";//卡片信息

    public Map<String, String> toParamMap(){
        // An anonymous HashMap subclass copies the field values when this is called, so later
        // field changes are not reflected, and a null field becomes a null value.
        return new HashMap<String, String>(){{
            put("nickname", nickname);
            put("phone", phone);
            put("serial_number", serialNumber);
            put("device_type", deviceType);
            put("firmware", firmware);
            put("client_os_version", clientOsVersion);
            put("skill", skill);
            put("tts_content", ttsContent);
            put("revise_content", reviseContent);
            put("card_info", cardInfo);
        }};
    }


}
