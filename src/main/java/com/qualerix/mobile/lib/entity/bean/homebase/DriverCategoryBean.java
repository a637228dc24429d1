package com.qualerix.mobile.lib.entity.bean.homebase;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * A category of home device drivers. Nothing reads its fields.
 */
public class DriverCategoryBean extends BaseBean {
}
