package com.qualerix.mobile.lib.entity.bean.media.v3.data;

import com.qualerix.mobile.lib.entity.bean.remotechannel.RCBaseBean;

/** A media list page (no fields are read). */
public class MediaListV3Data extends RCBaseBean {
}
