package com.qualerix.mobile.lib.entity.bean.homebase;

import com.qualerix.mobile.lib.entity.BaseBean;

/**
 * The state of a home-base task. Nothing reads its fields.
 */
public class TaskInfoData extends BaseBean {
}
