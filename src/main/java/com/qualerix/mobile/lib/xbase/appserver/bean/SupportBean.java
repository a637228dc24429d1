package com.qualerix.mobile.lib.xbase.appserver.bean;

import com.qualerix.mobile.lib.entity.BaseBean;

/** Functions a device type supports (binder detail) (no fields are read). */
public class SupportBean extends BaseBean {
}
