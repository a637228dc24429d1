package com.qualerix.mobile.lib.entity.bean.homebase;

import com.qualerix.mobile.lib.entity.BaseBean;

/** The tip line of the smart-home page head. No fields are read. */
public class HomeHeadTipBean extends BaseBean {
}
