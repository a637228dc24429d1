package com.qualerix.mobile.lib.xbase.appserver.bean;

import com.qualerix.mobile.lib.entity.BaseBean;

/** One section of the settings index page (no fields are read). */
public class SettingIndexSection extends BaseBean {
}
