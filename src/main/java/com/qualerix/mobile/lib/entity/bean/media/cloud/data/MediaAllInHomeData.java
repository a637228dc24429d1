package com.qualerix.mobile.lib.entity.bean.media.cloud.data;

import com.qualerix.mobile.lib.entity.BaseBean;

/** The all-in media home page (no fields are read). */
public class MediaAllInHomeData extends BaseBean {
}
