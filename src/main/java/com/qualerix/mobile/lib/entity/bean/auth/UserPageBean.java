package com.qualerix.mobile.lib.entity.bean.auth;

import com.qualerix.mobile.lib.entity.BaseBean;

/** An alliance app's user (contact us) page from the app server (no fields are read). */
public class UserPageBean extends BaseBean {
}
