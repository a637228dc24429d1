/*
 * Names the intent strings sent to the device for system upgrade, idle state, volume, transact
 * passthrough, alarm and reminder setup, update and cancel, and theme selection.
 */
package com.qualerix.mobile.lib.xbase.remotechannel.constants;

/**
 * The alarm, reminder and theme values begin with an underscore and the others do not;
 * SYSTEM_VOLUMN holds the same string as Topic.SET_VOLUME.
 */
public interface IntentConstant {

    /**
     * 系统升级
     */
    String SYSTEM_UPGRADE = "start_sys_upgrade";

    /**
     * 设置空闲状态
     */
    String SET_IDLE = "set_idle_type";

    /**
     * 系统音量
     */
    String SYSTEM_VOLUMN = "set_volume";

    /**
     * 透传的交互 transact
     */
    String TRANSACT = "transact";

    /**
     * 新增闹钟
     */
    String SETUP_ALARM = "_setup_alarm";
    /**
     * 修改闹钟
     */
    String UPDATE_ALARM = "_update_alarm";
    /**
     * 取消闹钟
     */
    String CANCEL_ALARM = "_cancel_alarm";
    /**
     * 设置提醒
     */
    String SETUP_REMIND = "_setup_remind";
    /**
     * 修改提醒
     */
    String UPDATE_REMIND = "_update_remind";
    /**
     * 取消提醒
     */
    String CANCEL_REMIND = "_cancel_remind";

    /**
     * 设置主题
     */
    String SELECT_THEME = "_select_theme";
}
