package com.qualerix.mobile.lib.entity.bean.media.v3;

import com.qualerix.mobile.lib.entity.BaseBean;

/** The head of a media detail page (no fields are read). */
public class MediaDetailInfoBean extends BaseBean {
}
