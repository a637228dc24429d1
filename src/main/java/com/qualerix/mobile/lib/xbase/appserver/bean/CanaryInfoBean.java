package com.qualerix.mobile.lib.xbase.appserver.bean;

import com.qualerix.mobile.lib.entity.BaseBean;

/** Canary-channel app version info (no fields are read). */
public class CanaryInfoBean extends BaseBean {
}
