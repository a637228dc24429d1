package com.qualerix.mobile.lib.entity.bean.device;

import com.qualerix.mobile.lib.entity.BaseBean;

/** A device's answer that its system upgrade started (no fields are read). */
public class StartSysUpgradeBean extends BaseBean {
}
