package com.qualerix.mobile.lib.xbase.appserver.bean;

import com.qualerix.mobile.lib.entity.BaseBean;

/** The speaker guide block of a binder detail (no fields are read). */
public class GuideBean extends BaseBean {
}
