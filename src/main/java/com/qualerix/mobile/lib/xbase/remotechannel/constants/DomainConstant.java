package com.qualerix.mobile.lib.xbase.remotechannel.constants;

/**
 * RC交互的数据Domain
 */

public interface DomainConstant {
    /**
     * 系统升级
     */
    String SYSTEM_UPGRADE = "com.qualerix.system.upgrade";

    /**
     * 系统设置
     */
    String SYS_SETTING = "com.qualerix.system.settings";

    /**
     * 系统音量
     */
    String SYS_VOLUMN = "com.qualerix.system.volume";

    /**
     * 闹钟功能
     */
    String ALARM = "com.qualerix.alarm1";
    /**
     * 闹钟获取列表接口 domain
     */
    String ALARM_GETLIST_DOMAIN = "com.qualerix.alarm1.service";
    /**
     * 提醒获取列表接口 domain
     */
    String REMIND_GETLIST_DOMAIN = "com.qualerix.alarm1.remind.service";
}
