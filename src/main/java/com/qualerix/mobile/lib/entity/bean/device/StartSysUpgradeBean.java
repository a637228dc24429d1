package com.qualerix.mobile.lib.entity.bean.device;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * A speaker's "sys_update" report, posted as parsed; nothing reads its fields.
 */
public class StartSysUpgradeBean extends BaseBean {
}
