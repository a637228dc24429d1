/*
 * URL constants for the HTTP gateway, each built from the host plus a /v1/ path. HOST is read
 * once, during class initialisation, so every constant keeps the host that was current at that
 * moment. A later environment switch does not change them.
 */
package com.qualerix.mobile.lib.xbase.httpgw;

import com.qualerix.mobile.lib.xbase.env.RKEnvManager;

/**
 * HTTP 网关的接口地址（/v1/服务/类/方法，与 StsService、VoiceAccount 同一形式）
 */
public class HttpGWConstants {

    /**
     * Evaluated on first use of this class, so AppEnvHelper must already be set up; if
     * getHttpGWUrl returns null then, every URL starts with the text null.
     */
    private static final String HOST = RKEnvManager.app().getHttpGWUrl();

    /**
     * Endpoints for default skills, custom and wake-up config, media play info and ASR error
     * correction.
     */
    public static class Api {
        public static final String GET_DEFAULT_SKILL_BY_DOMAINID = HOST + "/v1/skill/DefaultSkill/getDefaultSkillByDomainId";
        public static final String SET_DEFAULT_SKILL = HOST + "/v1/skill/DefaultSkill/setDefaultSkill";
        public static final String GET_SUPPORT_DEVICETYPE = HOST + "/v1/skill/DefaultSkill/getSupportDeviceType";
        public static final String CUSTOM_CONFIG = HOST + "/v1/customconfig/CustomConfig/getUserCustomConfig";
        public static final String DEL_WAKE_UP_CONFIG = HOST + "/v1/customconfig/CustomConfig/delWakeupConfig";
        public static final String SAVE_USER_WAKEUP_INFO = HOST + "/v1/customconfig/CustomConfig/saveUserWakeupInfo";
        public static final String SET_USER_CUSTOM_CONFIG = HOST + "/v1/customconfig/CustomConfig/setUserCustomConfig";
        public static final String MEDIA_PLAYINFO = HOST + "/v1/media/Media/playInfo";
        public static final String CREATE_ASR_ERROR = HOST + "/v1/asr/AsrErrorCorrect/createAsrError";
        public static final String FIND_ASR_ERROR = HOST + "/v1/asr/AsrErrorCorrect/findAsrError";
        public static final String LIST_ASR_ERROR = HOST + "/v1/asr/AsrErrorCorrect/listAsrError";
        public static final String UPDATE_ASR_ERROR = HOST + "/v1/asr/AsrErrorCorrect/updateAsrError";
        public static final String DELETE_ASR_ERROR = HOST + "/v1/asr/AsrErrorCorrect/deleteAsrError";
    }

    /**
     * Media middleware endpoints for display, control and skill lookup.
     */
    public static class Media_Middleware_Api {
        public static final String MEDIA_DISPLAY = HOST + "/v1/mediamiddleware/MediaMiddleware/display";
        public static final String MEDIA_CONTROL = HOST + "/v1/mediamiddleware/MediaMiddleware/control";
        public static final String GET_SKILL = HOST + "/v1/mediamiddleware/MediaMiddleware/getSkill";
    }
}
