package com.qualerix.mobile.lib.xbase.appserver.bean;

import com.qualerix.mobile.lib.entity.BaseBean;

/** One step of the binding progress (binder detail) (no fields are read). */
public class ProgressesBean extends BaseBean {
}
