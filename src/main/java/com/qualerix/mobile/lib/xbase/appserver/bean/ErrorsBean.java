package com.qualerix.mobile.lib.xbase.appserver.bean;

import com.qualerix.mobile.lib.entity.BaseBean;

/** One binding error entry (binder detail) (no fields are read). */
public class ErrorsBean extends BaseBean {
}
