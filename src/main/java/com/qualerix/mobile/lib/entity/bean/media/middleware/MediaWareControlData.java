package com.qualerix.mobile.lib.entity.bean.media.middleware;

import com.qualerix.mobile.lib.entity.BaseBean;

/** The media middleware's answer to a control intent (no fields are read). */
public class MediaWareControlData extends BaseBean {
}
