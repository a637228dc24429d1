package com.qualerix.mobile.lib.entity.bean.auth;

import com.qualerix.mobile.lib.entity.BaseBean;

/** An alliance app's config from the app server (no fields are read). */
public class AppConfigInfo extends BaseBean {
}
