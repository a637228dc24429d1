package com.qualerix.mobile.lib.entity.bean.media.v3.data;

import com.qualerix.mobile.lib.entity.bean.remotechannel.RCBaseBean;

/** A media search result page (no fields are read). */
public class MediaSearchV3Data extends RCBaseBean {
}
