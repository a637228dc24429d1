package com.qualerix.mobile.lib.xbase.appserver.bean;

import com.qualerix.mobile.lib.entity.BaseBean;

/** One entry of a device settings panel (no fields are read). */
public class DeviceSettingBean extends BaseBean {
}
