/*
 * Version answer read through getters. updateAvailable is its own boolean beside checkCode and is
 * not derived from it. Unset values read as 0, null and false.
 */
package com.qualerix.mobile.lib.entity.bean.device;

import com.qualerix.mobile.lib.entity.BaseBean;

import lombok.Getter;

/**
 * The device's system version answer: checkCode 0 = already latest, 1 = an update (version,
 * changelog) is there.
 */
@Getter
public class VersionInfo extends BaseBean {
    private String currentVersion;
    private int checkCode;
    private String version;
    private String changelog;
    private boolean updateAvailable;
}
