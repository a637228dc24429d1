package com.qualerix.mobile.lib.entity.bean.auth;

import com.qualerix.mobile.lib.entity.BaseBean;

/** The alliance (partner) user page (no fields are read). */
public class UserPageBean extends BaseBean {
}
