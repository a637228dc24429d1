/*
 * Static entry that hands out the shared AppEnvHelper singleton instance.
 */
package com.qualerix.mobile.lib.xbase.env;

/**
 * 环境管理入口：app() 返回 App 的环境配置（各服务的 URL 表）
 */
public class RKEnvManager {

    public static AppEnvHelper app() {
        return AppEnvHelper.getInstance();
    }
}
