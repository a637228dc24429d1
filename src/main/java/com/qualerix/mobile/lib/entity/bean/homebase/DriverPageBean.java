package com.qualerix.mobile.lib.entity.bean.homebase;

import com.qualerix.mobile.lib.entity.BaseBean;

/** A page of smart-device drivers (no fields are read). */
public class DriverPageBean extends BaseBean {
}
