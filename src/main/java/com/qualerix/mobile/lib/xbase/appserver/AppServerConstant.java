/*
 * Holds the app server's relative endpoint paths and request field names as string constants. The
 * helpers append an Api path to the RKEnvManager app service URL. The Version prefixes are
 * concatenated into most Api paths at compile time, while the Key, BinderKey, Intent and NameSpace
 * groups supply parameter names and fixed values. Interface fields are implicitly public, static
 * and final, and nested interfaces are implicitly static.
 */
package com.qualerix.mobile.lib.xbase.appserver;

public interface AppServerConstant {

    /**
     * Path prefixes combined with the Api paths below; none of them ends with a slash because each
     * Api path supplies its own leading one.
     */
    interface Version {

        String V1 = "/v1";
        String V2 = "/v2";
        /**
         * The minor version is written with a dot, so for example CONFIG_MEDIA_LIST_V21 resolves
         * to "/v2.1/config/mediaList".
         */
        String V21 = "/v2.1";
        /**
         * Within Api, only THIRD_TOKEN_INFO uses this prefix.
         */
        String V22 = "/v2.2";
    }

    /**
     * Each value is relative and starts with a slash; callers join it directly to the service base
     * URL without adding a separator.
     */
    interface Api {

        // 通用OTA升级
        String OTA_CHECK_MOBILE_V2 = Version.V2 + "/ota/checkMobile";

        /**
         * 1.推送消息注册
         */
        String PUSH_MESSAGE_REGISTER_V2 = Version.V2 + "/pushmessage/register";

        /**
         * Paired with the register path above; both use the v2 prefix.
         */
        String PUSH_MESSAGE_UNREGISTER_V2 = Version.V2 + "/pushmessage/unregister";

        /**
         * 2.智能设备和个人中心设备主题信息
         */
        String DEVICE_TYPE_INFO_ACTION_V2 = Version.V2 + "/device/type_info_list";

        String SAVE_DEVICE_INFO_V2 = Version.V2 + "/device/save_device_info";

        String DEVICE_ALL_INFO = Version.V2 + "/device/device_all_info";

        /**
         * 3.检测并校验激活词重复
         */
        String DEVICE_CHECK_ACTIVE_WORD_V21 = Version.V21 + "/device/check_active_word";

        /**
         * 4. 服务配置相关
         */
        String APP_CONFIG_API = "/conf/app_config";

        // 设置页接口
        String SETTING_CONFIG_API_V2 = Version.V2 + "/setting/index";

        //获取内置App呢列表
        String CONFIG_MEDIA_LIST_V21 = Version.V21 + "/config/mediaList";


        /**
         * Like APP_CONFIG_API, this path has no version prefix.
         */
        String LAUNCH_AD_API = "/conf/launch_screen_ad/latest";


        /**
         * 5.Device设备相关
         */
        String DEVICE_LIST_DETAIL_V2 = Version.V2 + "/device/list_detail";

        String DEVICE_SET_NICK_V21 = Version.V21 + "/device/set_nick";

        String DEVICE_UNBIND_V2 = Version.V2 + "/device/unbind";

        /**
         * 6.语音反馈相关
         */
        String FEEDBACK_V21 = Version.V21 + "/setting/feedback";
        String SUGGESTS_V2 = Version.V2 + "/suggests";


        /**
         * 7.rc 推荐卡片
         */

        String RC_CARD_V2 = Version.V2 + "/rc/card";
        String GUIDE_FAVORITE_MUSIC_V2 = Version.V2 + "/guide/favorite/music";
        String MEDIA_FAVORITE_V2 = Version.V2 + "/media/favorite";
        String LOCATION_UPDATE_V2 = Version.V2 + "/location/update_location";

        /**
         * 8.账号相关
         */
        String ACCOUNT_UPDATE_PWD_V21 = Version.V21 + "/account/updatePwd";
        String ACCOUNT_GET_USER_INFOS_V21 = Version.V21 + "/account/getUserInfos";
        String ACCOUNT_STORAGE_USER_INFOS_V21 = Version.V21 + "/account/storeUserInfos";

        /**
         * 11.第三方授权
         */
        String THIRD_AUTH_INFO = Version.V21 + "/thirdParty/oauth/info";
        String THIRD_AUTH_UNBIND = Version.V21 + "/thirdParty/unbind";
        String THIRD_AUTH_SAVE = Version.V21 + "/thirdParty/token/save";
        /**
         * Unlike the other third-party paths, which use v2.1, this one uses the v2.2 prefix.
         */
        String THIRD_TOKEN_INFO = Version.V22 + "/thirdParty/token/info";

        /**
         * 12.用户页数据
         */
        String USER_PAGE = "/userpage";
        /**
         * A different endpoint from APP_CONFIG_API: this unversioned path is POSTed to by
         * AllianceConfigHelper, while "/conf/app_config" is fetched with GET by AppConfigHelper.
         */
        String APP_CONFIG = "/appconfig";//app配置信息
        String SENSITIVE_V21 = Version.V21 + "/global/sensitive";

        /**
         * 13.场景配置
         */
        String SCENE_CONFIG_COLOR_V21 = Version.V21 + "/scene/config/color";
        String SCENE_CONFIG_EXECUTION_V21 = Version.V21 + "/scene/config/execution/list";
        String SCENE_CONFIG_LIST_TRIGGER_V21 = Version.V21 + "/scene/config/trigger/list";

        // 场景配置
        String SCENE_CENTER_V21 = Version.V21 + "/scene/center/index";
        String SCENE_PRESET_DETAIL_V21 = Version.V21 + "/scene/preset/info";
        String SCENE_PERSONAL_V21 = Version.V21 + "/scene/mine/list";
        /**
         * The personal-scene add, delete and update paths all sit under "/scene/mine".
         */
        String SCENE_ADD_V21 = Version.V21 + "/scene/mine/add";
        String SCENE_DEL_V21 = Version.V21 + "/scene/mine/delete";
        String SCENE_UPDATE_V21 = Version.V21 + "/scene/mine/update";

        //定时任务
        String ALARM_TOPIC_API_V21 = Version.V21 + "/skill/alarm/topic";

        //实验室配置
        String LABORATORY = Version.V21 + "/setting/lab";

        // 终端智能家居设备
        String SCENE_IOT_DEVICE_LIST = Version.V21 + "/scene/iot/device/list";
        String SCENE_IOT_DEVICE_SKILLS = Version.V21 + "/scene/iot/device/detail";
        /**
         * The add constant resolves to a path ending in "save", not "add".
         */
        String SCENE_IOT_DEVICE_SKILLS_ADD = Version.V21 + "/scene/iot/device/save";
        String SCENE_IOT_DEVICE_SKILLS_DEL = Version.V21 + "/scene/iot/device/delete";
        String SCENE_IOT_DEVICE_SKILLS_UPDATE = Version.V21 + "/scene/iot/device/update";

        // 联系人个人训练页
        String SETTING_CONTACT_HOTWORD_V21 = Version.V21 + "/setting/contact/hotword";

        // 发现版（热搜列表，技能列表，推荐内容界面）
        String DISCOVERY_SKILL_DETAIL_V21 = Version.V21 + "/discovery/skill/detail";
        String DISCOVERY_SKILL_HOT_SEARCH_V21 = Version.V21 + "/discovery/search/hotwords";
        String DISCOVERY_SKILL_INDEX_V21 = Version.V21 + "/discovery/index";
        String DISCOVERY_SKILL_LIST_V21 = Version.V21 + "/discovery/skill/list";
        String DISCOVERY_SKILL_PROJECT_V21 = Version.V21 + "/discovery/card/project/detail";
        String DISCOVERY_SKILL_CATEGORY_V21 = Version.V21 + "/discovery/category/detail";

        //智能硬件
        String BINDER_DETAIL_INFO_API_V2 = Version.V2 + "/binder/detail/info";
        String BINDER_BRIEF_INFO_API_V2 = Version.V2 + "/binder/brief/infoList";


        /**
         * 14 灰度发布
         */
        String CANARY_CONFIG = Version.V21 + "/config/app/version";


    }


    /**
     * Fixed values rather than field names; the pair differs only by the "cancel_" prefix.
     */
    interface Intent {

        String LIKE = "like";
        String CANCEL_LIKE = "cancel_like";
    }


    /**
     * Field names for binding requests.
     */
    interface BinderKey {

        String BIND_TYPE = "bindType";
        String DEVICE_TYPE_NAME = "deviceTypeName";

    }

    /**
     * Request and response field names. Several constants hold the same concept under different
     * spellings, so the exact string must match what each endpoint expects.
     */
    interface Key {
        /**
         * Sent by AppConfigHelper as a query parameter on the app-config request.
         */
        String KEY_CONFIG_VERSION = "configVersion";
        String ID = "id";
        String START_TIME = "startTime";
        String END_TIME = "endTime";
        String ACTION = "action";
        String MSG = "msg";
        String INTENT = "intent";
        //表示一个请求属于什么媒体类型
        String MEDIA_TYPE = "mediaType";

        String GROUP_ID = "groupId";
        String RECIPE_ID = "recipeId";


        //设备相关
        String DEVICE_ID = "deviceId";
        /**
         * Its value is the bare word "tts", while DEVICE_TTS_LIST uses "ttsList".
         */
        String DEVICE_TTS = "tts";
        String DEVICE_NICK = "nick";
        String DEVICE_TYPE = "deviceType";
        String DEVICE_TYPE_ID = "deviceTypeId";
        String DEVICE_ACTIVEWORD = "activeWord";

        //location相关
        String DEVICE_LOCATION_LATITUDE = "latitude";
        String DEVICE_LOCATION_LONGITUDE = "longitude";
        String DEVICE_LOCATION_COUNTRY = "country";
        String DEVICE_LOCATION_PROVINCE = "province";
        String DEVICE_LOCATION_CITY = "city";
        String DEVICE_LOCATION_DISTRICT = "district";
        String DEVICE_LOCATION_STREET = "street";
        String DEVICE_LOCATION_POSTALCODE = "postalCode";
        String DEVICE_LOCATION_ROUTE = "route";
        String DEVICE_LOCATION_JSON = "locationJSON";

        /**
         * Differs from DEVICE_LOCATION_JSON only in letter case: "locationJson" here against
         * "locationJSON" there.
         */
        String LOCATION_JSON = "locationJson";


        //结果类相关
        String QUALERIX_ID = "qualerixId";
        /**
         * Distinct from QUALERIX_ID; the two values differ by one letter.
         */
        String ROKI_ID = "rokiId";
        String NAMESPACE = "namespace";
        String INFO = "info";
        String EXT = "ext";

        //语言相关
        String LANGUAGE = "language";

        //rc相关
        String KV_MAP = "kvMap";

        //scene 相关
        String TRIGGERS = "triggers";
        String EXECUTIONS = "executions";
        String CONTINUOUS_DIALOG = "continuousDialog";

        // 工程模式相关
        String STANDBY_LIGHT = "standbyLight";
        String WAKEUP_SOUND_EFFECTS = "wakeupSoundEffects";
        String GSENSOR = "gsensor";

        String NIGHTMODE = "nightMode";
        //个人信息
        String ACCOUNT_PASSWORD_OLD = "oldPassword";
        String ACCOUNT_PASSWORD_NEW = "newPassword";
        String NEW_NICK = "newNick";
        /**
         * A separate field name from DEVICE_LOCATION_LONGITUDE, whose value is "longitude".
         */
        String LNG = "lng";

        // 闹钟天气提醒等支持TTS设定
        String DEVICE_TTS_LIST = "ttsList";

    }

    /**
     * Values that name groups of settings rather than request fields.
     */
    interface NameSpace {
        String BASIC_INFO = "basic_info";
        /**
         * The constant's name and its value differ: CUSTOM_INFO holds "custom_config".
         */
        String CUSTOM_INFO = "custom_config";
    }

}
