package com.qualerix.mobile.lib.entity.bean.homebase;

import com.qualerix.mobile.lib.entity.BaseBean;

/** A category of smart-device drivers (no fields are read). */
public class DriverCategoryBean extends BaseBean {
}
