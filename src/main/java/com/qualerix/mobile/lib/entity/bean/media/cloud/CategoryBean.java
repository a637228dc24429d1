package com.qualerix.mobile.lib.entity.bean.media.cloud;

import com.qualerix.mobile.lib.entity.BaseBean;

/** A category group of a media category page (no fields are read). */
public class CategoryBean extends BaseBean {
}
