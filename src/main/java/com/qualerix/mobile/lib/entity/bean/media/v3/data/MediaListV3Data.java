package com.qualerix.mobile.lib.entity.bean.media.v3.data;

import com.qualerix.mobile.lib.entity.bean.remotechannel.RCBaseBean;

/** The list page payload of the v3 media protocol (no fields are read). */
public class MediaListV3Data extends RCBaseBean {
}
