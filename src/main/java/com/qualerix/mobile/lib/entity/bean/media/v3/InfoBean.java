package com.qualerix.mobile.lib.entity.bean.media.v3;

import com.qualerix.mobile.lib.entity.BaseBean;

/** An extra info line of a media item (no fields are read). */
public class InfoBean extends BaseBean {
}
