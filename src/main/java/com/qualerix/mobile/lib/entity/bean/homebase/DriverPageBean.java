package com.qualerix.mobile.lib.entity.bean.homebase;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * One page of home device drivers. Nothing reads its fields.
 */
public class DriverPageBean extends BaseBean {
}
