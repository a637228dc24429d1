package com.qualerix.mobile.lib.entity.bean.media.v3;

import com.qualerix.mobile.lib.entity.BaseBean;

/** The 'more' link of a media detail list (no fields are read). */
public class MediaDetailMoreBean extends BaseBean {
}
