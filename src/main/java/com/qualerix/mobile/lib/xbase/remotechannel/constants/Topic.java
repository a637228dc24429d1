/*
 * Lists the topic strings for messages on the remote channel. They cover settings reset, custom
 * config, cards, login, version and system update, ping and pong, battery, events, forwarding,
 * asr, screensaver, language, volume, and LED brightness and color, mostly as get/set pairs.
 */
package com.qualerix.mobile.lib.xbase.remotechannel.constants;

public interface Topic {

    String RESET_SETTINGS = "reset_settings";

    String CUSTOM_CONFIG = "custom_config";
    String CARD = "card";
    /**
     * 登录认证
     */
    String login = "login";

    /**
     * 升级
     */
    String version = "version";

    /**
     * 系统升级, 区别于 version
     */
    String SYS_UPDATE = "sys_update";

    /**
     * 系统升级可用, 区别于 version
     */
    String SYS_UPDATE_AVAILABLE = "sys_update_available";

    String ping = "ping";

    String pong = "pong";

    /**
     * Holds the same value as EventConstants.EventType.BATTERY.
     */
    String GET_BATTERY = "get_battery";

    String EVENT = "event";

    String FORWARD = "forward";

    /**
     * The constant's name differs from its value, so code refers to it as TRY_ACCENT but messages
     * carry the string "asr".
     */
    String TRY_ACCENT = "asr";

    /**
     * 屏幕保护
     */
    String GET_SCREENSAVER_TYPE = "get_screensaver_type";
    /**
     * This constant and the three below it have no comments of their own and fall under the
     * screensaver heading above GET_SCREENSAVER_TYPE.
     */
    String SET_SCREENSAVER_TYPE = "set_screensaver_type";
    String SET_ALBUM_SCREENSAVER = "set_album_screensaver";
    String GET_SCREENSAVER_TIMER = "get_screensaver_timer";
    String SET_SCREENSAVER_TIMER = "set_screensaver_timer";

    /**
     * 获取用户语言设置
     */
    String GET_LANGUAGE = "get_language";

    /**
     * 设置用户语言
     */
    String SET_LANGUAGE = "set_language";

    /**
     * 获取系统音量
     */
    String GET_VOLUME = "get_volume";

    /**
     * 设置系统音量
     */
    String SET_VOLUME = "set_volume";

    /**
     * 获取 LED 亮度
     */
    String GET_LED_BRIGHTNESS = "get_led_brightness";

    /**
     * 设置 LED 亮度
     */
    String SET_LED_BRIGHTNESS = "set_led_brightness";

    /**
     * 获取 LED 颜色
     */
    String GET_LED_COLOR = "get_led_color";

    /**
     * 设置 LED 颜色
     */
    String SET_LED_COLOR = "set_led_color";
}
