package com.qualerix.mobile.lib.entity.bean.media.v3;

import com.qualerix.mobile.lib.entity.BaseBean;

/** A component (section) of the media home page (no fields are read). */
public class MediaComponentItem extends BaseBean {
}
