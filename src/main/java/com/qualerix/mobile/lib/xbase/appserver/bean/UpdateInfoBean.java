package com.qualerix.mobile.lib.xbase.appserver.bean;

import com.qualerix.mobile.lib.entity.BaseBean;

/** Release-channel app version info (no fields are read). */
public class UpdateInfoBean extends BaseBean {
}
