/*
 * Holds the latest app version info in two parts, a release entry and a canary entry, each with a
 * plain getter and setter and each null until set.
 */
package com.qualerix.mobile.lib.xbase.appserver.bean;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * app最新版本信息实体类
 */

public class AppVersionBean extends BaseBean {
    private UpdateInfoBean release;
    private CanaryInfoBean canary;

    public AppVersionBean() {
    }

    public void setCanary(CanaryInfoBean canary) {
        this.canary = canary;
    }

    public void setRelease(UpdateInfoBean release) {
        this.release = release;
    }

    public CanaryInfoBean getCanary() {
        return canary;
    }

    public UpdateInfoBean getRelease() {
        return release;
    }
}
