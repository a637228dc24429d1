package com.qualerix.mobile.lib.xbase.appserver.bean;

import com.qualerix.mobile.lib.entity.BaseBean;

/** The settings lab page's content (no fields are read). */
public class LaboratoryBean extends BaseBean {
}
