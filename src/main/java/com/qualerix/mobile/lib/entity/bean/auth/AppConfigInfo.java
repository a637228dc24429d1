package com.qualerix.mobile.lib.entity.bean.auth;

import com.qualerix.mobile.lib.entity.BaseBean;

/** The alliance (partner) app configuration (no fields are read). */
public class AppConfigInfo extends BaseBean {
}
