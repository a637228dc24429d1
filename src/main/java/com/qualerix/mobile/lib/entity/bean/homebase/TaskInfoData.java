package com.qualerix.mobile.lib.entity.bean.homebase;

import com.qualerix.mobile.lib.entity.BaseBean;

/** The state of a smart-home task (no fields are read). */
public class TaskInfoData extends BaseBean {
}
