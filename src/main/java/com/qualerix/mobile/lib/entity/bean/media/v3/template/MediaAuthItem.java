package com.qualerix.mobile.lib.entity.bean.media.v3.template;

import com.qualerix.mobile.lib.entity.BaseBean;

/** The authorization prompt of the media home page (no fields are read). */
public class MediaAuthItem extends BaseBean {
}
