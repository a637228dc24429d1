package com.qualerix.mobile.lib.entity.bean.remotechannel;

import com.qualerix.mobile.lib.entity.BaseBean;

/** A wake word as a device reports it on the channel (no fields are read). */
public class RCCustomVtWordBean extends BaseBean {
}
