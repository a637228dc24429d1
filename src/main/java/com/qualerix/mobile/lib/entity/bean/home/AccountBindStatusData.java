package com.qualerix.mobile.lib.entity.bean.home;

import com.qualerix.mobile.lib.entity.BaseBean;

/** Which third-party accounts the account has bound (no fields are read). */
public class AccountBindStatusData extends BaseBean {
}
