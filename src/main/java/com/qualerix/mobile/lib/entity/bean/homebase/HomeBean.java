package com.qualerix.mobile.lib.entity.bean.homebase;

import com.qualerix.mobile.lib.entity.BaseBean;

/** A home of the smart-home account. No fields are read. */
public class HomeBean extends BaseBean {
}
