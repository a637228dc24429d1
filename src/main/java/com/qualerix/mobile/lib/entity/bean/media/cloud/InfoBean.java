package com.qualerix.mobile.lib.entity.bean.media.cloud;

import com.qualerix.mobile.lib.entity.BaseBean;

/** An extra info line of a cloud media item (no fields are read). */
public class InfoBean extends BaseBean {
}
