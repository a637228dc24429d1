/*
 * Gathers the fixed strings used for tracking: KEY_ fields name the parameters, and each nested
 * interface groups the event ids of one screen or flow, such as home, account, device, media,
 * settings, binding and launch ads. No code runs here; interface fields are implicitly public,
 * static and final, and nested interfaces implicitly public and static, so callers reach a value
 * as RKUTUmenConstant.Home.SEND_TTS without any instance. Each value is a compile-time String
 * constant that javac copies into the classes using it, so an edited value only takes effect in
 * callers that are recompiled. Renaming a field changes no sent text; editing a value does.
 */
package com.qualerix.mobile.lib.xbase.ut_umen;

/**
 * 友盟打点事件及参数常量
 */
public interface RKUTUmenConstant {
    /* 打点参数键 */
    String KEY_ACTION = "action";
    /**
     * Constant names in this block run in alphabetical order from KEY_ACTION to KEY_URL, and each
     * value is the lowerCamelCase form of the name with KEY_ dropped, so KEY_APP_ID becomes
     * "appId", with one exception noted below. A class implementing RKUTUmenConstant inherits
     * these fields and can write KEY_APP_ID without the interface name.
     */
    String KEY_APP_ID = "appId";
    /**
     * Separate keys let one Map<String, String> carry a button's position, name and title
     * together; reusing one key for two of them would make the later put overwrite the earlier
     * value.
     */
    String KEY_BUTTON_INDEX = "buttonIndex";
    String KEY_BUTTON_NAME = "buttonName";
    String KEY_BUTTON_TITLE = "buttonTitle";
    /**
     * Index keys hold numbers, but UTUmenDelegate.onEvent takes a Map<String, String>, so a
     * position such as 2 must go in as the text "2", for example through String.valueOf(2).
     */
    String KEY_CARD_INDEX = "cardIndex";
    String KEY_CARD_TITLE = "cardTitle";
    /**
     * Four type keys exist, "dataType", "deviceType", "templateType" and the plain "type", and
     * each is its own map key, so one event can carry all four without clashing.
     */
    String KEY_DATA_TYPE = "dataType";
    String KEY_DEVICE_TYPE = "deviceType";
    String KEY_DOMAIN = "domain";
    String KEY_GROUP_TITLE = "groupTitle";
    /**
     * Three URL keys exist, "imageUrl", "linkUrl" and the plain "url" at the end of the list;
     * because each is a distinct map key, one event can report an image and a link at once.
     */
    String KEY_IMAGE_URL = "imageUrl";
    /**
     * The bare "index" key is distinct from "buttonIndex", "cardIndex" and "itemIndex"; a receiver
     * matching keys by exact string treats each as a separate parameter.
     */
    String KEY_INDEX = "index";
    String KEY_INTENT = "intent";
    String KEY_ITEM_INDEX = "itemIndex";
    String KEY_ITEM_TITLE = "itemTitle";
    String KEY_KEYWORD = "keyword";
    String KEY_LINK_URL = "linkUrl";
    /**
     * This is the one exception to the naming pattern: the field says LIST_EMPTY but the text sent
     * is "emptyList", so a search for "listEmpty" in received data finds nothing.
     */
    String KEY_LIST_EMPTY = "emptyList";
    String KEY_MESSAGE = "message";
    String KEY_NAME = "name";
    String KEY_OPERATE = "operate";
    String KEY_ORIGIN_TEXT = "originText";
    String KEY_PAGE = "page";
    /**
     * A state like this must also travel as a string, since the body map holds only String values;
     * a boolean true goes in as "true" through String.valueOf.
     */
    String KEY_PWD_STATE = "pwdState";
    String KEY_REASON = "reason";
    String KEY_RECONNECT = "reconnect";
    /**
     * Request keys come as "request" and "requestHeader", and response keys as "response",
     * "responseHeader" and "responseBody"; Map keys match on the whole string, so none of these
     * overwrites another.
     */
    String KEY_REQUEST = "request";
    String KEY_REQUEST_HEADER = "requestHeader";
    String KEY_RESPONSE = "response";
    String KEY_RESPONSE_BODY = "responseBody";
    String KEY_RESPONSE_HEADER = "responseHeader";
    String KEY_TARGET_TEXT = "targetText";
    String KEY_TEMPLATE_TYPE = "templateType";
    /**
     * Plain "text" differs from "originText" and "targetText", so all three can sit in one map
     * together.
     */
    String KEY_TEXT = "text";
    String KEY_TIMEOUT = "timeout";
    /**
     * Plain "title" is separate from "buttonTitle", "cardTitle", "groupTitle" and "itemTitle"; a
     * receiver reading "title" sees none of the others.
     */
    String KEY_TITLE = "title";
    /**
     * The key is lowercase "tts", while the Home ids SEND_TTS and OPEN_TTS hold uppercase "TTS"
     * inside their values, and string comparison is case-sensitive.
     */
    String KEY_TTS = "tts";
    String KEY_TYPE = "type";
    String KEY_URL = "url";

    /**
     * 首页-语音渐变页
     */
    interface Home {
        /**
         * Only three of the ten values here start with "home"; the TTS and ASR ids and the three
         * card ids do not, so filtering received data by a "home" prefix misses seven of ten.
         */
        String EDIT_TEXT_CLICK = "homeEditTextClick";
        String CHANGE_BTN_CLICK = "homeChangeBtnClick";
        /**
         * The values capitalise the acronym ("sendTTS", "openASR"), so an id typed as "sendTts"
         * elsewhere would count as a different event.
         */
        String SEND_TTS = "sendTTS";
        String OPEN_TTS = "openTTS";
        String OPEN_ASR = "openASR";
        String SEND_ASR = "sendASR";
        String SHORTCUT_CMD = "homeShortcutCmd";
        /**
         * The three card ids share the "card...List" shape and differ only in the middle word:
         * Item, Banner or Button.
         */
        String CARD_ITEM_LIST = "cardItemList";
        String CARD_BANNER_LIST = "cardBannerList";
        String CARD_BUTTON_LIST = "cardButtonList";
    }

    /**
     * 首页-asr
     */
    interface HOME_ASR {
        /**
         * Unlike Home, every id in this group carries the full "appHomeAsr" prefix, so all five
         * can be picked out of received data by that prefix alone.
         */
        String ASR_HISTORY = "appHomeAsrHistory";
        String ASR_COR_TOUCH = "appHomeAsrCorTouch";
        /**
         * These three ids extend the prefix to "appHomeAsrCor", grouping touch, entry and
         * no-more-tip under one shared stem.
         */
        String ASR_COR_ENTRY = "appHomeAsrCorEntry";
        String ASR_COR_NO_MORE_TIP = "appHomeAsrCorNoMoreTip";
        String ASR_POP_ALERT = "appHomeAsrPopAlert";
    }

    /**
     * 全局
     */
    interface Common {
        /**
         * 用户通知（推送）
         */
        String NOTIFICATION = "notification";
        /**
         * 用户打开了通知
         */
        String NOTIFICATION_OPENED = "notificationOpened";
        /**
         * 设备切换列表
         */
        String SWITCH_DEVICE_LIST = "switchDeviceList";
        /**
         * 切换设备
         */
        String DEVICE_SWITCH = "deviceSwitch";
        /**
         * 账号登录失败
         */
        String ACCOUNT_LOGIN_FAILED = "accountLoginFailed";
        /**
         * 网络不可用
         */
        String NETWORK_FAILED = "networkFailed";
        /**
         * 网络超时
         */
        String NETWORK_TIMEOUT = "networkTimeout";
        /**
         * 设备离线
         */
        String DEVICE_OFFLINE = "deviceOffline";
        /**
         * 推送弹框
         */
        String PUSH_DIALOG = "pushDialog";
        /**
         * 用户关闭通知
         */
        String PUSH_DISABLED = "pushIsDisabled";
        /**
         * 升级弹框
         */
        String UPDATE_DIALOG = "updateDialog";
        /**
         * 左滑设置
         */
        String LEFT_MENU = "leftMenu";
        /**
         * 退出登录确认
         */
        String LOGOUT = "logout";
    }

    /**
     * 账号
     */
    interface Account {
        /**
         * 登录（跳转、完成）
         */
        String LOGIN = "accountLogin";
        /**
         * 忘记密码（跳转、完成）
         */
        String FORGOT_PASSWORD = "accountForgotPassword";
        /**
         * 注册（跳转、完成）
         */
        String REGISTER = "accountRegister";
    }

    /**
     * 设备
     */
    interface Device {

        /**
         * 设备绑定
         */
        String BINDER_CONFIG = "binderConfig";

        /**
         * 蓝牙刷新
         */
        String BT_REFRESH = "deviceBTRefresh";
        /**
         * 蓝牙弹框消失
         */
        String BT_DISMISS = "btDismiss";
        /**
         * wifi刷新
         */
        String WIFI_REFRESH = "deviceWiFiRefresh";
        /**
         * wifi连接
         */
        String WIFI_CONNECT = "deviceWiFiConnect";
        /**
         * 购买rokid
         */
        String BUY_QUALERIX = "deviceBuyQualerix";
        /**
         * 设备引导跳过
         */
        String GUIDE_SKIP = "deviceGuideSkip";
        /**
         * 设备引导完成
         */
        String GUIDE_FINISH = "deviceGuideFinish";
        /**
         * 引导页：Alien 启动
         */
        String ALIEN_STARTED_UP = "alienStartup";
        /**
         * 引导页：Mini 启动
         */
        String MINI_STARTED_UP = "miniStartup";
        /**
         * 添加Mini过程中出现橙色光环旋转
         */
        String MINI_LIGHT_ORANGE_ROTATE = "miniOrangeLightRotate";
        /**
         * 添加Mini过程中出现蓝色强光闪烁
         */
        String MINI_LIGHT_BLUE_SHINE = "miniBlueLightShine";
        /**
         * 引导页：Pebble 启动
         */
        String PEBBLE_STARTED_UP = "pebbleStartup";
        /**
         * 添加DevKit
         */
        String ADD_DEVKIT = "deviceAddDevKit";


        /**
         * 设备帮助
         */
        String HELP = "deviceHelp";
        /**
         * 绑定成功返回首页
         */
        String BIND_SUCCESS_GO_HOME = "bindSuccessGoHome";
        /**
         * 5G wifi 提示弹窗操作
         */
        String WIFI_5G_ACTION = "wifi5GAlertAction";
        /**
         * 连接蓝牙超时
         */
        String CONNECT_BLE_TIMEOUT = "bleConnectTimeout";
        /**
         * 设备配网超时
         */
        String DEVICE_TIMEOUT_DIALOG = "deviceTimeoutDialog";

        /**
         * 蓝牙连接失败
         */
        String BLE_CONNECT_FAILED = "bleConnectFailed";
        /**
         * 点击蓝牙设备
         */
        String BLE_CELL_CLICK = "bleCellClick";
        /**
         * Wifi发送配网失败
         */
        String DEVICE_WIFI_SEND_FAIL = "deviceSendWifiFail";
        /**
         * 添加Pebble超时
         */
        String ADD_PEBBLE_TIMEOUT = "deviceAddPebbleTimeout";
        /**
         * 添加Pebble
         */
        String ADD_PEBBLE = "deviceAddPebble";
        /**
         * 添加Alien
         */
        String ADD_ALIEN = "deviceAddAlien";
        /**
         * 添加Mini
         */
        String ADD_MINI = "deviceAddMini";
    }

    /**
     * 应用
     */
    interface App {

        /**
         * 列表
         */
        String LIST = "appList";
        /**
         * 提醒闹钟主题
         */
        String ALARM_TOPIC_LIST = "appAlarmTopicList";
        /**
         * 设置闹钟重复模式
         */
        String ALARM_REPEAT_MODE_LIST = "appAlarmRepeatModeList";
        /**
         * 选择闹钟主题
         */
        String ALARM_TOPIC = "appAlarmTopic";
        /**
         * 闹钟列表
         */
        String ALARM_LIST = "appAlarmList";
        /**
         * 添加闹钟
         */
        String ADD_ALARM = "appAddAlarm";
        /**
         * 删除闹钟
         */
        String DELETE_ALARM = "appDeleteAlarm";
        /**
         * 删除提醒
         */
        String DELETE_REMINDER = "appDeleteReminder";
    }

    /**
     * 媒体播放界面
     */
    interface Media {
        /**
         * 搜索弹窗
         */
        String SEARCH = "mediaSearch";

        /**
         * 搜索结果
         */
        String SEARCH_RESULT = "mediaSearchResult";

        /**
         * 播放器：播放上一首
         */
        String PLAYER_PREVIOUS = "mediaPlayerPrevious";

        /**
         * 播放器：播放下一首
         */
        String PLAYER_NEXT = "mediaPlayerNext";

        /**
         * 播放器：播放
         */
        String PLAYER_PLAY = "mediaPlayerPlay";

        /**
         * 播放器：恢复播放
         */
        String PLAYER_RESUME = "mediaPlayerResume";

        /**
         * 播放器： 暂停
         */
        String PLAYER_PAUSE = "mediaPlayerPause";

        /**
         * 播放器：点赞
         */
        String PLAYER_LIKE = "mediaPlayerLike";

        /**
         * 播放器：取消点赞
         */
        String PLAYER_UNLIKE = "mediaPlayerUnlike";

        /**
         * 播放器：列表
         */
        String LIST = "mediaList";

        /**
         * 播放器：切换音源
         */
        String MEDIA_SWITCH_SOUCE = "mediaSwitchSource";

        /**
         * 播放器：提交黑名单
         */
        String PLAYER_BLACK = "mediaPlayerBlack";

        /**
         * 播放器：隐藏
         */
        String BASIC_PLAYER_DISMISS = "mediaBasicPlayerDismiss";

        /**
         * 播放器： artist信息
         */
        String PLAYER_ARTIST_INFO = "mediaPlayerArtistInfo";
    }

    /**
     * Setting ids share no single prefix. Most start with "setting" or "settings", the account and
     * device action ids start with "account" and "device", and DISTRIBUTION_NETWORK sends plain
     * "distributionNetwork", so match them by full value, not by prefix. Field names repeat across
     * groups with different values: Setting.ADD_DEVICE is "settingsAddDevice" while
     * Homebase.ADD_DEVICE is "homebaseAddDevice", and the same holds for DEVICE_LIST. The
     * enclosing interface decides which string is sent.
     */
    interface Setting {

        /* ============================ 设置页 ============================ */
        /**
         * 账户详情
         */
        String ACCOUNT_DETAIL = "settingAccount";
        /**
         * 账户事件
         */
        String ACTION_ACCOUNT_ITEM = "accountSettingAction";
        /**
         * 设备设置
         */
        String ACTION_DEVICE_ITEM = "deviceSettingAction";
        /**
         * 关于
         */
        String ACTION_SETTING_ITEM = "settingAction";
        /**
         * 查看设备列表
         */
        String DEVICE_LIST = "settingsDeviceList";
        /**
         * 添加设备
         */
        String ADD_DEVICE = "settingsAddDevice";
        /**
         * 收藏
         */
        String SETTINGS_FAVORITE = "settingsFavorite";

        /**
         * 家庭模式跳转
         */
        String HOMEBASE_ROOM_SETTINGS = "settingsHomebaseRoomSettings";

        /**
         * 家庭模式-听音辨识
         */
        String HOMEBASE_DRIVER_SETTINGS = "settingsHomebaseDriverSettings";

        /**
         * 设备设置-设备快捷指令
         */
        String DEVICE_SHORTCUT = "settingDeviceShortcut";

        /**
         * 设备设置-更多指令（"你可以说" 指令跳转）
         */
        String VT_WORD = "settingsDeviceVtWord";

        /**
         * 设备设置-更多指令入口
         */
        String MORE_DEVICE = "settingDeviceMore";

        /**
         * 设备设置-重新配网
         */
        String RECONNECT_DEVICE = "settingDeviceReconnect";

        /**
         * 点击配网按钮
         */
        String DISTRIBUTION_NETWORK = "distributionNetwork";
    }

    /**
     * 家庭版跳转打点
     */
    interface Homebase {

        /**
         * 首页设备列表点击跳转
         */
        String DEVICE_LIST = "homebaseDeviceList";

        /**
         * 首页卯钉列表点击跳转
         */
        String DRIVER_LIST = "homebaseDriverList";

        /**
         * 首页房间切换点击跳转
         */
        String ROOM_SWITCH = "homebaseRoomSwitch";

        /**
         * 房间列表页面“+”跳转（家庭）
         */
        String ROOM_LIST = "homebaseRoomList";

        /**
         * 听音辨人设置页面跳转
         */
        String DRIVER_SETTINGS = "homebaseDriverSettings";

        /**
         * 房间设置页面跳转
         */
        String ROOM_SETTINGS = "homebaseRoomSettings";

        /**
         * 移动设备列表页面跳转
         */
        String SWITCH_ROOM_LIST = "homebaseSwitchRoomList";

        /**
         * 添加设备页面跳转
         */
        String ADD_DEVICE = "homebaseAddDevice";

        /**
         * 添加房间页面跳转
         */
        String ADD_ROOM = "homebaseAddRoom";

        /**
         * 删除房间页面跳转
         */
        String DELETE_ROOM = "homebaseDeleteRoom";

        /**
         * 了解更多跳转
         */
        String KNOW_MORE = "homebaseKnowMore";

        /**
         * 点击+跳转
         */
        String PARTNER_ADD = "homebasePartnerAddDriver";

        /**
         * 更多配件
         */
        String PARTNER_MORE = "homebasePartnerMoreDriver";

        /**
         * 隐藏配件
         */
        String PARTNER_HIDE = "homebasePartnerHide";
    }

    /**
     * 场景跳转打点
     */
    interface Scene {

        /**
         * 点击场景列表进入
         */
        String LIST = "sceneList";

        /**
         * 了解更多
         */
        String KNOW_MORE = "sceneKnowMore";

        /**
         * 添加场景
         */
        String ADD_SCENE = "sceneAddScene";

        /**
         * 添加触发事件
         */
        String ADD_TRIGGER = "sceneAddTrigger";

        /**
         * 添加指令
         */
        String ADD_CMD = "sceneAddCmd";

        /**
         * 触发事件列表
         */
        String TRIGGER_LIST = "sceneTriggerList";

        /**
         * 指令列表
         */
        String CMD_LIST = "sceneCmdList";

        /**
         * 指令种类
         */
        String CMD_CATEGORY = "sceneCmdCategory";

        /**
         * 删除场景
         */
        String DELETE_SCENE = "sceneDeleteScene";

        /**
         * 删除触发事件
         */
        String DELETE_TRIGGER = "sceneDeleteTrigger";

        /**
         * 删除指令
         */
        String DELETE_CMD = "sceneDeleteCmd";
    }

    /**
     * 设备联系人打点
     */
    interface VOICE_CALL {

        /**
         * 联系人 banner
         */
        String DEVICE_CONTACT_PHONE_BANNER = "deviceContactPhoneBanner";

        /**
         * 保存联系人
         */
        String DEVICE_CONTACT_SAVE_CONTACTS = "deviceContactSaveContacts";

        /**
         * 展开管理
         */
        String DEVICE_CONTACT_EXPEND_MANAGE = "deviceContactExpendManage";

        /**
         * 点击添加联系人
         */
        String DEVICE_CONTACT_ADD_CONTACTS = "deviceContactAddContacts";

        /**
         * 点击修改联系人
         */
        String DEVICE_CONTACT_MODIFY_CONTACTS = "deviceContactModifyContacts";

        /**
         * 点击删除联系人
         */
        String DEVICE_CONTACT_DELETE_CONTACTS = "deviceContactDeleteContacts";
    }

    /**
     * 配网流程打点
     */
    interface BIND {
        /**
         * 检测可连接设备
         */
        String BIND_DETECT_CONNECTABLE_DEVICE = "bindDetectConnectableDevice";

        /**
         * 开始添加设备
         */
        String BIND_ADD_DEVICE = "bindAddDevice";

        /**
         * 连接设备
         */
        String BIND_CONNECT_DEVICE = "bindConnectDevice";

        /**
         * 设备连接超时
         */
        String BIND_TIMEOUT = "bindTimeout";

        /**
         * 不支持5G wifi
         */
        String BIND_UNSUPPORT_5G = "bindUnsupport5G";

        /**
         * 选择wifi列表
         */
        String BIND_CHOOSE_WIFI_LIST = "bindChooseWiFiList";

        /**
         * 选择wifi
         */
        String BIND_CHOOSE_WIFI_ACCOUNT = "bindChooseWiFiAccount";

        /**
         * wifi密码可见
         */
        String BIND_WIFI_PASSWORD_VISIBLE = "bindWiFiPasswordVisible";

        /**
         * 发送wifi
         */
        String BIND_SEND_WIFI = "bindSendWiFi";

        /**
         * 接入音乐
         */
        String BIND_QQMUSIC_SERVICE = "bindQQMusicService";

        /**
         * 进入应用
         */
        String BIND_SUCCESS_ENTER_APP = "bindSuccessEnterApp";

        /**
         * 听见提示音
         */
        String BIND_HEARD_PROMPT_TONE = "bindHeardPromptTone";

        /**
         * 未听见提示音
         */
        String BIND_UNHEARD_PROMPT_TONE = "bindUnHeardPromptTone";

        /**
         * 失败后选择提示音
         */
        String BIND_FAILURE_CHOOSE_PROMPT_TONE = "bindFailureChoosePromptTone";

        /**
         * 下一步
         */
        String BIND_FAILURE_NEXT_STEP = "bindFailureNextStep";

        /**
         * 密码为空
         */
        String BIND_EXCEPTION_PASSWORD_EMPTY = "bindExceptionPasswordEmpty";

        /**
         * 未打开手机wifi连接
         */
        String BIND_EXCEPTION_PHONE_NETWORK = "bindExceptionPhoneNetwork";

        /**
         * 该路由不支持5g
         */
        String BIND_EXCEPTION_UNSUPPORT_5G = "bindExceptionUnsupport5G";

        /**
         * 发送wifi失败
         */
        String BIND_EXCEPTION_WIFI_SEND_FAIL = "bindExceptionWiFiSendFail";

    }

    /**
     * Ids here fall into prefix families: "mediaAll" and "mediaAllIn" ids, "mediaV3" ids, and the
     * versionless "mediaPlayIcon", "mediaListMore" and "mediaListClick". A startsWith("mediaAll")
     * check matches both "mediaAllSearch" and "mediaAllInBar", and Media.LIST's "mediaList" is a
     * prefix of "mediaListMore", so exact comparison is needed to tell these ids apart.
     */
    interface MediaV3 {
        /**
         * 搜索
         */
        String MEDIA_ALL_SEARCH = "mediaAllSearch";
        /**
         * 搜索热门跳转
         */
        String MEDIA_ALL_SEARCH_HOT = "mediaAllSearchHot";

        /**
         * 搜索历史跳转
         */
        String MEDIA_ALL_SEARCH_HISTORY = "mediaAllSearchHistory";

        /**
         * 搜索结果
         */
        String MEDIA_ALL_SEARCH_RESULT = "mediaAllSearchResult";

        /**
         * 首页搜索
         */
        String MEDIA_V3_SEARCH = "mediaV3Search";

        /**
         * 首页搜索搜索历史跳转
         */
        String MEDIA_V3_SEARCH_HISTORY = "mediaV3SearchHistory";

        /**
         * 首页搜索取消搜索跳转
         */
        String MEDIA_V3_SEARCH_CANCEL = "mediaV3SearchCancel";

        /**
         * 首页搜索搜索结果跳转
         */
        String MEDIA_V3_SEARCH_RESULT = "mediaV3SearchResult";

        /**
         * 历史点击跳转
         */
        String MEDIA_V3_HISTORY_CLICK = "mediaV3HistoryClick";

        /**
         * 播放键
         */
        String MEDIA_PLAY_ICON = "mediaPlayIcon";

        /**
         * 首页查看更多跳转
         */
        String MEDIA_LIST_MORE = "mediaListMore";

        /**
         * 首页列表点击跳转
         */
        String MEDIA_LIST_CLICK = "mediaListClick";

        /**
         * 首页banner跳转
         */
        String MEDIA_V3_BANNER = "mediaV3Banner";

        /**
         * 首页row跳转
         */
        String MEDIA_V3_ROW = "mediaV3Row";

        /**
         * 首页category跳转
         */
        String MEDIA_V3_CATEGORY = "mediaV3Category";

        /**
         * 首页查看category跳转
         */
        String MEDIA_V3_CATEGORY_MORE = "mediaV3CategoryMore";

        /**
         * 全部页搜索
         */
        String MEDIA_ALLIN_SEARCH = "mediaAllInSearch";

        /**
         * 全部页category跳转
         */
        String MEDIA_ALLIN_CATEGORY = "mediaAllInCategory";

        /**
         * 全部页查看更多category跳转
         */
        String MEDIA_ALLIN_CATEGORY_MORE = "mediaAllInCategoryMore";

        /**
         * 全部页播放条跳转
         */
        String MEDIA_ALLIN_BAR = "mediaAllInBar";

        /**
         * 首页标签
         */
        String MEDIA_V3_DETAIL_CLICK = "mediaV3DetailClick";

        /**
         * 首页标签更多
         */
        String MEDIA_V3_DETAIL_MORE = "mediaV3DetailMore";

        /**
         * 首页标签点击跳转
         */
        String MEDIA_V3_DETAIL_CONTROL_CLICK = "mediaV3DetailControlClick";


        /**
         * 我的收藏更多跳转
         */
        String MEDIA_V3_FAVORITE_MORE = "mediaV3FavoriteMore";

        /**
         * 我的收藏点击列表跳转
         */
        String MEDIA_V3_FAVORITE_CLICK = "mediaV3FavoriteClick";

        /**
         * 列表点击跳转
         */
        String MEDIA_V3_LIST_CLICK = "mediaV3ListClick";

        /**
         * 搜索热词点击跳转类型
         */
        interface HomeSearchType {
            /**
             * These short values carry no event-style prefix. The nesting under
             * MediaV3.HomeSearchType exists only in Java, so once sent, "search" here is the same
             * text as any other "search".
             */
            String SEARCH = "search";
            /**
             * Buttons are numbered from 1: the first of the three is "button1", and no "button0"
             * exists.
             */
            String BUTTON1 = "button1";
            String BUTTON2 = "button2";
            String BUTTON3 = "button3";
        }
    }

    /**
     * 开机广告页
     */
    interface Launch {

        /**
         * 广告点击
         */
        String AD_CLICK = "launchAdClick";

        /**
         * 广告曝光
         */
        String AD_SHOW = "launchAdShow";
    }

}
